package com.talvebex.soundrecord;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talvebex.soundrecord.activity.ClipActivity;
import com.talvebex.soundrecord.utils.ClipUtil;
import com.talvebex.soundrecord.utils.MusicPlayer;

import Jni.VideoUitls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ClipTest {
    private final File dir = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "in");

    private ClipActivity open(File file, int durationMs) {
        TestSupport.mediaDuration(durationMs);
        return Robolectric.buildActivity(ClipActivity.class, new Intent().putExtra("path", file.getPath())).setup().get();
    }

    private static String text(ClipActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void drag(View bar, float from, float to) {
        float radius = bar.getHeight() / 2f;
        float width = bar.getWidth() - 2 * radius;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, radius + from * width, radius, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, radius + to * width, radius, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, radius + to * width, radius, 0));
    }

    private static int icon(ClipActivity activity) {
        return TestSupport.resId(((ImageView) activity.findViewById(R.id.clip_play_img)).getDrawable());
    }

    @Test
    public void openingShowsTheWholeFile() {
        ClipActivity activity = open(TestSupport.tone(dir, "a.mp3", 0.5), 83500);
        assertEquals("00:00:000", text(activity, R.id.clip_start_time_tv));
        assertEquals("01:23:500", text(activity, R.id.clip_pick_time_tv));
        assertEquals("01:23:500", text(activity, R.id.clip_end_time_tv));
        assertEquals("01:23", text(activity, R.id.clip_play_end_tv));

        // A file that can't be played has no length.
        TestSupport.players();
        File empty = new File(dir, "empty.mp3");
        TestSupport.write(empty, new byte[0]);
        assertEquals("00:00:000", text(open(empty, 83500), R.id.clip_end_time_tv));
    }

    @Test
    public void draggingTheThumbsMovesTheBounds() {
        ClipActivity activity = open(TestSupport.tone(dir, "a.mp3", 0.5), 200000);
        View bar = activity.findViewById(R.id.two_seekbar);
        drag(bar, 0, 0.25f);
        assertEquals("00:50:000", text(activity, R.id.clip_start_time_tv));
        assertEquals("02:30:000", text(activity, R.id.clip_pick_time_tv));
        assertEquals("00:50", text(activity, R.id.clip_play_start_tv));
        drag(bar, 1, 0.75f);
        assertEquals("02:30:000", text(activity, R.id.clip_end_time_tv));
        assertEquals("01:40:000", text(activity, R.id.clip_pick_time_tv));
        // The left thumb stops at the right one.
        drag(bar, 0.25f, 0.9f);
        assertEquals("02:30:000", text(activity, R.id.clip_start_time_tv));
        assertEquals("00:00:000", text(activity, R.id.clip_pick_time_tv));
    }

    @Test
    public void previewPlaysTheSpanAndEndsByItselfOrOnATap() {
        ClipActivity activity = open(TestSupport.tone(dir, "a.mp3", 0.5), 4000);
        drag(activity.findViewById(R.id.two_seekbar), 0, 0.25f);
        View play = activity.findViewById(R.id.clip_play_img);
        SeekBar bar = activity.findViewById(R.id.seekBar);
        TestSupport.tap(play);
        assertEquals(R.mipmap.clip_play_stop, icon(activity));
        assertTrue(MusicPlayer.getMediaPlayer().isPlaying());
        // The bar shows the time played of the span, 1000 to 4000 ms.
        TestSupport.waitUntil(() -> text(activity, R.id.clip_play_start_tv).equals("00:02"));
        assertEquals(1000, bar.getProgress());
        TestSupport.waitUntil(() -> icon(activity) == R.mipmap.clip_play_start);
        assertNull(MusicPlayer.getMediaPlayer());

        TestSupport.tap(play);
        assertTrue(MusicPlayer.getMediaPlayer().isPlaying());
        TestSupport.tap(play);
        assertEquals(R.mipmap.clip_play_start, icon(activity));
        assertNull(MusicPlayer.getMediaPlayer());
        // The back row ends a preview too.
        TestSupport.tap(play);
        TestSupport.tap(activity.findViewById(R.id.fh));
        assertNull(MusicPlayer.getMediaPlayer());
    }

    @Test
    public void saveWritesTheSpanAsANewMp3OrSaysItFailed() {
        File mp3 = TestSupport.tone(dir, "a.mp3", 3);
        ClipActivity activity = open(mp3, 3000);
        drag(activity.findViewById(R.id.two_seekbar), 0, 0.5f);
        TestSupport.tap(activity.findViewById(R.id.clip_save_btn));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("裁剪成功"));
        File[] clips = new File(activity.getExternalCacheDir(), "Clip").listFiles();
        assertEquals(1, clips.length);
        assertEquals("mp3", TestSupport.codec(clips[0]));
        assertEquals(1500, VideoUitls.getDuration(clips[0].getPath()) / 1000, 60);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(clips[0].getPath()));

        File text = new File(dir, "notes.mp3");
        TestSupport.write(text, "not a sound".getBytes());
        ClipActivity failed = open(text, 3000);
        TestSupport.tap(failed.findViewById(R.id.clip_save_btn));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("失败"));
        assertEquals(1, new File(activity.getExternalCacheDir(), "Clip").listFiles().length);
    }

    @Test
    public void clipUtilRules() throws IOException {
        File mp3 = TestSupport.tone(dir, "a.mp3", 3);
        File out = new File(dir, "out.mp3");
        // A middle span: its frames and nothing else.
        assertTrue(ClipUtil.clip(mp3.getPath(), out.getPath(), 1000, 2000));
        assertEquals(1000, VideoUitls.getDuration(out.getPath()) / 1000, 30);
        // From the start: no tag and no Info frame of the whole file come along.
        assertTrue(ClipUtil.clip(mp3.getPath(), out.getPath(), 0, 3000));
        byte[] whole = Files.readAllBytes(out.toPath());
        assertEquals(0xFF, whole[0] & 0xFF);
        assertFalse(new String(whole, "ISO-8859-1").contains("Info"));

        // An ID3v2 tag that holds frames of its own, from the middle of the sound, is skipped.
        byte[] data = Files.readAllBytes(mp3.toPath());
        int tag = 10 + ((data[6] & 0x7F) << 21 | (data[7] & 0x7F) << 14 | (data[8] & 0x7F) << 7 | (data[9] & 0x7F));
        byte[] sound = Arrays.copyOfRange(data, tag, data.length);
        byte[] body = Arrays.copyOfRange(sound, sound.length / 2, sound.length);
        ByteArrayOutputStream tagged = new ByteArrayOutputStream();
        tagged.write(new byte[]{'I', 'D', '3', 4, 0, 0, (byte) (body.length >> 21 & 0x7F),
                (byte) (body.length >> 14 & 0x7F), (byte) (body.length >> 7 & 0x7F), (byte) (body.length & 0x7F)});
        tagged.write(body);
        tagged.write(sound);
        File bare = new File(dir, "bare.mp3");
        File withTag = new File(dir, "tagged.mp3");
        TestSupport.write(bare, sound);
        TestSupport.write(withTag, tagged.toByteArray());
        File expected = new File(dir, "expected.mp3");
        assertTrue(ClipUtil.clip(bare.getPath(), expected.getPath(), 0, 500));
        assertTrue(ClipUtil.clip(withTag.getPath(), out.getPath(), 0, 500));
        assertArrayEquals(Files.readAllBytes(expected.toPath()), Files.readAllBytes(out.toPath()));

        // Bad input says false and writes nothing.
        File none = new File(dir, "none.mp3");
        File text = new File(dir, "notes.mp3");
        TestSupport.write(text, "not a sound".getBytes());
        assertFalse(ClipUtil.clip(new File(dir, "missing.mp3").getPath(), none.getPath(), 0, 1000));
        assertFalse(ClipUtil.clip(text.getPath(), none.getPath(), 0, 1000));
        assertFalse(ClipUtil.clip(mp3.getPath(), none.getPath(), 2000, 2000));
        assertFalse(ClipUtil.clip(mp3.getPath(), none.getPath(), 5000, 6000));
        assertFalse(none.exists());
    }
}
