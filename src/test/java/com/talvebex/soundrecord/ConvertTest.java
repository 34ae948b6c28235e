package com.talvebex.soundrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.example.customprogressview.ProgressCircleView;
import com.talvebex.soundrecord.activity.ChangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {
    private final File dir = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "in");
    private final File changeDir = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "change");

    private static ChangeActivity open(File file) {
        return Robolectric.buildActivity(ChangeActivity.class, new Intent().putExtra("path", file.getPath())).setup().get();
    }

    private static boolean marked(ChangeActivity activity, int row, int text) {
        int background = TestSupport.resId(activity.findViewById(row).getBackground());
        int color = ((TextView) activity.findViewById(text)).getCurrentTextColor();
        assertEquals(background == R.drawable.change_true, color == activity.getResources().getColor(R.color.tvColor));
        assertTrue(ColorUtils.calculateContrast(color, ((BitmapDrawable) activity.findViewById(row).getBackground()).getBitmap().getPixel(0, 0)) >= 3);
        return background == R.drawable.change_true;
    }

    @Test
    public void aTapMarksOneFormatAndASecondTapUnmarksIt() {
        ChangeActivity activity = open(new File(dir, "a.mp3"));
        TestSupport.tap(activity.findViewById(R.id.change_wav_ll));
        assertTrue(marked(activity, R.id.change_wav_ll, R.id.change_wav_tv));
        TestSupport.tap(activity.findViewById(R.id.change_aac_ll));
        assertTrue(marked(activity, R.id.change_aac_ll, R.id.change_aac_tv));
        assertFalse(marked(activity, R.id.change_wav_ll, R.id.change_wav_tv));
        assertFalse(marked(activity, R.id.change_mp3_ll, R.id.change_mp3_tv));
        TestSupport.tap(activity.findViewById(R.id.change_wav_ll));
        assertTrue(marked(activity, R.id.change_wav_ll, R.id.change_wav_tv));
        assertFalse(marked(activity, R.id.change_aac_ll, R.id.change_aac_tv));
        TestSupport.tap(activity.findViewById(R.id.change_wav_ll));
        assertFalse(marked(activity, R.id.change_wav_ll, R.id.change_wav_tv));

        TestSupport.tap(activity.findViewById(R.id.change_save_btn));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(changeDir.exists());
    }

    @Test
    public void choosingTheFilesOwnFormatConvertsNothing() {
        ChangeActivity activity = open(new File(dir, "a.mp3"));
        TestSupport.tap(activity.findViewById(R.id.change_mp3_ll));
        TestSupport.tap(activity.findViewById(R.id.change_save_btn));
        assertEquals("该文件已是.mp3无需转换", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(changeDir.exists());
    }

    private File convert(File input, int format, String codec) throws Exception {
        ShadowToast.reset();
        ChangeActivity activity = open(input);
        TestSupport.tap(activity.findViewById(format));
        TestSupport.tap(activity.findViewById(R.id.change_save_btn));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertFalse(progress.isShowing());
        if (codec == null) {
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("失败"));
            return null;
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("转换成功"));
        java.lang.reflect.Field percent = ProgressCircleView.class.getDeclaredField("progress");
        percent.setAccessible(true);
        assertTrue(percent.getInt(progress.findViewById(R.id.progress_circleview)) > 50);
        File[] made = changeDir.listFiles((d, name) -> !name.equals(input.getName()));
        File output = made[made.length - 1];
        assertEquals(codec, TestSupport.codec(output));
        assertTrue(output.renameTo(new File(dir, output.getName())));
        return new File(dir, output.getName());
    }

    @Test
    public void convertingWritesTheChosenFormatOrSaysItFailed() throws Exception {
        File wav = convert(TestSupport.tone(dir, "a.mp3", 2), R.id.change_wav_ll, "pcm_s16le");
        assertTrue(wav.getName().endsWith(".wav"));
        assertTrue(convert(wav, R.id.change_aac_ll, "aac").getName().endsWith(".aac"));
        assertTrue(convert(wav, R.id.change_mp3_ll, "mp3").getName().endsWith(".mp3"));

        File empty = new File(dir, "empty.wav");
        TestSupport.write(empty, new byte[0]);
        convert(empty, R.id.change_mp3_ll, null);
    }
}
