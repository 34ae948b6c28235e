/*
 * Checks SelectAudioActivity, the audio picker, against a test ContentProvider registered under
 * MediaStore's authority. The provider waits on the static answer latch and then answers every
 * query with one DATA column holding the static paths, or with no cursor when paths is null, so a
 * test can hold the listing back or empty it. start() writes the files and registers the provider
 * before building the activity, and open() also waits for the rows and keeps their views in rows.
 * The "type" extra decides where the select button goes: "1" to ClipActivity and "0" to
 * ChangeActivity, each with the checked file's path.
 */
package com.talvebex.soundrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvebex.soundrecord.activity.ChangeActivity;
import com.talvebex.soundrecord.activity.ClipActivity;
import com.talvebex.soundrecord.activity.SelectAudioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class SelectAudioTest {
    /**
     * The device's media provider: the audio files of the test, once the test lets it answer.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Set by the test before the activity is built: an empty array gives an empty cursor and
         * null gives no cursor.
         */
        static String[] paths = {};
        /**
         * A count of 0 lets queries through at once; a test swaps in a latch of 1 to keep the
         * listing waiting until it calls countDown.
         */
        static CountDownLatch answer = new CountDownLatch(0);

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            try {
                // setup() returns while this waits, so the picker's query runs off the main thread
                // and the loading dialog can be seen in the meantime.
                answer.await();
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked, because query cannot throw a checked
                // exception.
                throw new RuntimeException(e);
            }
            if (paths == null) {
                return null;
            }
            // Only the DATA column is offered, whatever projection was asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded successfully.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Row views in adapter order, filled by open() and replaced on each call.
     */
    private View[] rows;
    private ActivityController<SelectAudioActivity> controller;
    /**
     * The files sit under the external cache, where the test can both write them and look for open
     * handles to them.
     */
    private final File dir = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "music");

    private SelectAudioActivity start(String type, int files) throws IOException {
        // Every file reports 83000 ms, which reads as 01:23.
        TestSupport.mediaDuration(83000);
        dir.mkdirs();
        MediaProvider.paths = new String[files];
        for (int i = 0; i < files; i++) {
            File file = new File(dir, "song" + i + ".mp3");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // 1536 bytes read as 1.50KB.
                out.write(new byte[1536]);
            }
            MediaProvider.paths[i] = file.getPath();
        }
        // Registered after the files are written, so the first query sees every path.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        controller = Robolectric.buildActivity(SelectAudioActivity.class, new Intent().putExtra("type", type)).setup();
        return controller.get();
    }

    /**
     * How many files in the folder the process holds open.
     */
    private static long openFiles(File dir) throws IOException {
        // The canonical path, so it can match the resolved targets of the descriptor links.
        Path folder = dir.getCanonicalFile().toPath();
        // /proc/self/fd holds one link for each descriptor this process has open; a link that
        // cannot be read counts as not in the folder.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).startsWith(folder);
                } catch (IOException e) {
                    return false;
                }
            }).count();
        }
    }

    private SelectAudioActivity open(String type, int files) throws IOException {
        SelectAudioActivity activity = start(type, files);
        RecyclerView list = activity.findViewById(R.id.select_rv);
        // Waits until every row is laid out, which also means the query has returned.
        TestSupport.waitUntil(() -> list.getChildCount() == files);
        rows = new View[files];
        for (int i = 0; i < files; i++) {
            rows[i] = list.findViewHolderForAdapterPosition(i).itemView;
        }
        return activity;
    }

    @Test
    public void listingShowsTheLoadingDialogUntilTheFilesAreListed() throws IOException {
        // Holds the query back until the loading dialog has been seen.
        MediaProvider.answer = new CountDownLatch(1);
        SelectAudioActivity activity = start("1", 2);
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // 200 ms later, with the main looper drained, the dialog is still up because the provider
        // has not answered.
        assertTrue(loading.isShowing());
        MediaProvider.answer.countDown();
        RecyclerView list = activity.findViewById(R.id.select_rv);
        TestSupport.waitUntil(() -> list.getChildCount() == 2);
        assertFalse(loading.isShowing());
        // The listing has closed every file it opened while reading them.
        assertEquals(0, openFiles(dir));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("song0.mp3", TestSupport.text(row, R.id.audio_name_item));
        assertEquals("1.50KB", TestSupport.text(row, R.id.audio_size_item));
        assertEquals("时长01:23", TestSupport.text(row, R.id.audio_time_item));

        MediaProvider.answer = new CountDownLatch(0);
        open("1", 0);
        // An empty cursor gives the toast saying that no audio files were found.
        assertEquals("暂未发现音频文件！", ShadowToast.getTextOfLatestToast());

        // No cursor at all: the dialog closes and says the same.
        ShadowToast.reset();
        MediaProvider.paths = null;
        Robolectric.buildActivity(SelectAudioActivity.class, new Intent().putExtra("type", "1")).setup();
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("暂未发现音频文件！", ShadowToast.getTextOfLatestToast());
        // With no cursor the loading dialog closes too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void oneRowIsCheckedAtATimeAndItsImagePlaysIt() throws IOException {
        List<MediaPlayer> players = TestSupport.players();
        SelectAudioActivity activity = open("1", 2);
        assertEquals(0, TestSupport.unreleased(players));
        View button = activity.findViewById(R.id.select_btn);
        CheckBox first = rows[0].findViewById(R.id.audio_cb_item);
        CheckBox second = rows[1].findViewById(R.id.audio_cb_item);
        TestSupport.tap(first);
        // Checking a row turns the select button's background to the true drawable.
        assertEquals(R.drawable.select_btn_true, TestSupport.resId(button.getBackground()));
        TestSupport.tap(second);
        // Checking a second row unchecks the first.
        assertFalse(first.isChecked());
        assertTrue(second.isChecked());
        TestSupport.tap(second);
        // Tapping the checked row unchecks it, which leaves none checked and brings back the false
        // background.
        assertFalse(second.isChecked());
        assertEquals(R.drawable.select_btn_false, TestSupport.resId(button.getBackground()));

        ImageView image0 = rows[0].findViewById(R.id.audio_img_item);
        ImageView image1 = rows[1].findViewById(R.id.audio_img_item);
        assertEquals(R.mipmap.file_zt, TestSupport.resId(image0.getDrawable()));
        TestSupport.tap(image0);
        assertEquals(R.mipmap.file_bf, TestSupport.resId(image0.getDrawable()));
        TestSupport.tap(image1);
        assertEquals(R.mipmap.file_zt, TestSupport.resId(image0.getDrawable()));
        assertEquals(R.mipmap.file_bf, TestSupport.resId(image1.getDrawable()));
        // Switching rows releases the first player, leaving only the playing one.
        assertEquals(1, TestSupport.unreleased(players));
        TestSupport.tap(image1);
        assertEquals(R.mipmap.file_zt, TestSupport.resId(image1.getDrawable()));
        assertEquals(0, TestSupport.unreleased(players));
        // A file that can't be played takes a second tap too.
        ShadowMediaPlayer.addException(DataSource.toDataSource(MediaProvider.paths[1]), new IOException("bad"));
        TestSupport.tap(image1);
        TestSupport.tap(image1);
        assertEquals(0, TestSupport.unreleased(players));
        // Leaving the screen ends a preview.
        TestSupport.tap(image0);
        // Destroying the screen while a preview plays releases that player.
        controller.pause().stop().destroy();
        assertEquals(0, TestSupport.unreleased(players));
    }

    @Test
    public void theSelectButtonOpensClipOrConvertWithTheCheckedFile() throws IOException {
        SelectAudioActivity clip = open("1", 2);
        TestSupport.tap(clip.findViewById(R.id.select_btn));
        // With no row checked, the button starts nothing.
        assertNull(shadowOf(clip).getNextStartedActivity());
        TestSupport.tap(rows[1].findViewById(R.id.audio_cb_item));
        TestSupport.tap(clip.findViewById(R.id.select_btn));
        Intent intent = shadowOf(clip).getNextStartedActivity();
        assertEquals(ClipActivity.class.getName(), intent.getComponent().getClassName());
        // The checked row's path is passed as the "path" extra.
        assertEquals(MediaProvider.paths[1], intent.getStringExtra("path"));

        SelectAudioActivity change = open("0", 1);
        TestSupport.tap(rows[0].findViewById(R.id.audio_cb_item));
        TestSupport.tap(change.findViewById(R.id.select_btn));
        intent = shadowOf(change).getNextStartedActivity();
        assertEquals(ChangeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MediaProvider.paths[0], intent.getStringExtra("path"));
        // fh finishes the picker.
        TestSupport.tap(change.findViewById(R.id.fh));
        assertTrue(change.isFinishing());
    }
}
