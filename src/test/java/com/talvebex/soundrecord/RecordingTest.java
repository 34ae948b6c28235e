/*
 * Drives the recording screen against a simulated microphone, the main screen's recordings tab,
 * and DataSize's byte formatting. SoundActivity's one state button starts, pauses and resumes
 * recording. Save writes an mp3 into the mp3 folder of the external cache and resets the clock,
 * and cancel resets the clock without touching saved files. The recorder and clock run on real
 * time, so the test sleeps or waits for the labels rather than advancing a clock. The recordings
 * tab lists that same folder when its page is shown and lets one preview play at a time.
 */
package com.talvebex.soundrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talvebex.soundrecord.activity.SoundActivity;
import com.talvebex.soundrecord.utils.DataSize;
import com.talvebex.soundrecord.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    @Test
    public void recordPauseResumeSaveAndCancel() {
        // A microphone: 16000 unsigned 8-bit samples of a tone each second, in real time.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // A running sample index, so the tone carries on across reads instead of restarting
            // with each buffer.
            int sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // 16000 one-byte samples a second is 16 per millisecond, so a read of 1600 bytes
                // sleeps 100 ms, as a live source would.
                TestSupport.sleep(size / 16);
                for (int i = 0; i < size; i++) {
                    // Centred on 128 with amplitude 100, the values stay within 28 to 228 and fit
                    // the unsigned 8-bit range, giving 440 cycles a second at 16000 samples.
                    data[offset + i] = (byte) (128 + 100 * Math.sin(sample++ * 2 * Math.PI * 440 / 16000));
                }
                return size;
            }
        });
        ActivityController<SoundActivity> controller = Robolectric.buildActivity(SoundActivity.class).setup();
        SoundActivity activity = controller.get();
        View screen = activity.getWindow().getDecorView();
        View state = activity.findViewById(R.id.sound_state_ll);
        File dir = new File(activity.getExternalCacheDir(), "mp3");
        // Cancelled before the recorder has reported any file: nothing is kept.
        TestSupport.tap(state);
        TestSupport.tap(activity.findViewById(R.id.sound_cancel_ll));
        assertEquals(0, dir.listFiles().length);
        TestSupport.tap(state);
        // Starting shows a toast, turns the label into the pause action and shows the cancel and
        // save rows.
        assertEquals("开始录制", ShadowToast.getTextOfLatestToast());
        assertEquals("暂停", TestSupport.text(screen, R.id.sound_state_tv));
        assertTrue(activity.findViewById(R.id.sound_cancel_ll).isShown() && activity.findViewById(R.id.sound_save_ll).isShown());
        // The clock moves only as real time passes, so the test waits for the first second.
        TestSupport.waitUntil(() -> TestSupport.text(screen, R.id.sound_time).equals("00:00:01"));

        TestSupport.tap(state);
        assertEquals("继续", TestSupport.text(screen, R.id.sound_state_tv));
        // After 1.5 s paused, with the looper drained, the clock still reads 00:00:01, so a pause
        // also stops the clock.
        TestSupport.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00:01", TestSupport.text(screen, R.id.sound_time));
        TestSupport.tap(state);
        assertEquals("暂停", TestSupport.text(screen, R.id.sound_state_tv));
        // Resuming counts on from 1 rather than starting again from zero.
        TestSupport.waitUntil(() -> TestSupport.text(screen, R.id.sound_time).equals("00:00:02"));

        TestSupport.tap(activity.findViewById(R.id.sound_save_ll));
        // Saving resets the clock and hides the save row.
        assertEquals("00:00:00", TestSupport.text(screen, R.id.sound_time));
        assertFalse(activity.findViewById(R.id.sound_save_ll).isShown());
        // The toast includes the folder the file was saved to.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("/cache/mp3"));
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        // The saved file is mp3 even though the source delivers raw 8-bit samples.
        assertEquals("mp3", TestSupport.codec(saved[0]));

        TestSupport.tap(state);
        TestSupport.waitUntil(() -> TestSupport.text(screen, R.id.sound_time).equals("00:00:01"));
        TestSupport.tap(activity.findViewById(R.id.sound_cancel_ll));
        assertEquals("00:00:00", TestSupport.text(screen, R.id.sound_time));
        // Cancelling after a save leaves the folder holding exactly the one saved file.
        assertEquals(Arrays.asList(saved), Arrays.asList(dir.listFiles()));

        // Leaving the screen stops the timer and the recorder.
        TestSupport.tap(state);
        TestSupport.waitUntil(() -> TestSupport.text(screen, R.id.sound_time).equals("00:00:01"));
        // The folder's total size is taken right after destroy and again 1.5 s later; equal totals
        // show that nothing is still writing.
        controller.pause().stop().destroy();
        long bytes = Arrays.stream(dir.listFiles()).mapToLong(File::length).sum();
        TestSupport.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(bytes, Arrays.stream(dir.listFiles()).mapToLong(File::length).sum());
        // The label stays at the last second it showed.
        assertEquals("00:00:01", TestSupport.text(screen, R.id.sound_time));
    }

    /**
     * Creates the folder if needed and writes size zero bytes, replacing any file of the same
     * name.
     */
    private static File file(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void recordingsTabListsPlaysAndDeletes() throws IOException {
        TestSupport.mediaDuration(65000);
        List<MediaPlayer> players = TestSupport.players();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SpUtil.putString(activity, "ads", "123456");
        File dir = new File(activity.getExternalCacheDir(), "mp3");
        File first = file(dir, "a.mp3", 2048);
        File second = file(dir, "b.mp3", 100);
        // The list is built anew when the tab comes into view.
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.tool_rv);
        // Both files are listed, and any players used while listing have already been released.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(0, TestSupport.unreleased(players));
        View[] rows = new View[2];
        for (int i = 0; i < 2; i++) {
            rows[i] = list.findViewHolderForAdapterPosition(i).itemView;
        }
        // a is the row index of a.mp3, since the rows may come in either order.
        int a = TestSupport.text(rows[0], R.id.tool_name_item).equals("a.mp3") ? 0 : 1;
        assertEquals("2.00KB", TestSupport.text(rows[a], R.id.tool_size_item));
        assertEquals("100B", TestSupport.text(rows[1 - a], R.id.tool_size_item));
        // 65000 ms is shown with the 时长 prefix and two-digit minutes.
        assertEquals("时长01:05", TestSupport.text(rows[a], R.id.tool_time_item));

        ImageView iconA = rows[a].findViewById(R.id.tool_img_item);
        ImageView iconB = rows[1 - a].findViewById(R.id.tool_img_item);
        // file_bf marks a playing row; tapping the other row puts the first back to file_zt and
        // leaves just one unreleased player.
        TestSupport.tap(iconA);
        assertEquals(R.mipmap.file_bf, TestSupport.resId(iconA.getDrawable()));
        TestSupport.tap(iconB);
        assertEquals(R.mipmap.file_zt, TestSupport.resId(iconA.getDrawable()));
        assertEquals(R.mipmap.file_bf, TestSupport.resId(iconB.getDrawable()));
        assertEquals(1, TestSupport.unreleased(players));
        // A second tap on the playing row stops its player and releases it.
        TestSupport.tap(iconB);
        assertEquals(R.mipmap.file_zt, TestSupport.resId(iconB.getDrawable()));
        assertEquals(0, TestSupport.unreleased(players));

        TestSupport.tap(rows[a].findViewById(R.id.tool_delete_item));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // delete_false only closes the dialog and keeps the file and its row.
        TestSupport.tap(dialog.findViewById(R.id.delete_false));
        assertFalse(dialog.isShowing());
        assertTrue(first.exists());
        assertEquals(2, list.getAdapter().getItemCount());
        // The same dialog object is shown again, and delete_true deletes the file and removes its
        // row.
        TestSupport.tap(rows[a].findViewById(R.id.tool_delete_item));
        TestSupport.tap(dialog.findViewById(R.id.delete_true));
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals(1, list.getAdapter().getItemCount());

        // A file that can't be played takes a second tap too.
        ShadowMediaPlayer.addException(DataSource.toDataSource(second.getPath()), new IOException("bad"));
        // b.mp3's row is now at position 0.
        View icon = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tool_img_item);
        TestSupport.tap(icon);
        TestSupport.tap(icon);
        assertEquals(0, TestSupport.unreleased(players));
    }

    @Test
    public void dataSizeUnits() {
        // Below 1024 the count is shown whole with B; from 1024 up it is divided by 1024 for each
        // unit and shown with two decimals, so 1.5 × 1024 × 1024 reads 1.50MB.
        assertEquals("0B", DataSize.getFormatSize(0));
        assertEquals("1023B", DataSize.getFormatSize(1023));
        assertEquals("1.00KB", DataSize.getFormatSize(1024));
        assertEquals("1.50MB", DataSize.getFormatSize(1.5 * 1024 * 1024));
        assertEquals("3.00GB", DataSize.getFormatSize(3.0 * 1024 * 1024 * 1024));
        // GB is the largest unit, so 2048 × 1024³ bytes read 2048.00GB rather than moving on to a
        // larger unit.
        assertEquals("2048.00GB", DataSize.getFormatSize(2048.0 * 1024 * 1024 * 1024));
    }
}
