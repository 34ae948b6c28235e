/*
 * Exercises a second consent screen, a fragment that lists recordings and a playback screen.
 * SpActivity keeps consent under the key "ac1" and asks through an AlertDialog. FileFragment is
 * hosted in a bare FragmentActivity. It reloads its list from the YYT folder of the external cache
 * each time its user-visible hint is set, lists the .mp3 and .amr files but not the .txt, and
 * opens PlayRecordActivity with the tapped file's path. TestSupport.mediaDuration fixes the
 * duration the media players report, so 65000 ms reads as 1:05.
 */
package com.talvebex.soundrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.talvebex.soundrecord.activity.PlayRecordActivity;
import com.talvebex.soundrecord.activity.SpActivity;
import com.talvebex.soundrecord.fragment.FileFragment;
import com.talvebex.soundrecord.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtherVersionTest {
    private static void idle() {
        // Runs everything queued on the main looper, such as dialog callbacks and list refreshes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void spActivityAsksOnceThenGoesOnToMain() {
        SpActivity refused = Robolectric.buildActivity(SpActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.false_no).performClick();
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());

        SpActivity agreed = Robolectric.buildActivity(SpActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.true_ok).performClick();
        TestSupport.waitUntil(agreed::isFinishing);
        // Agreeing stores a non-empty value under "ac1".
        assertFalse(SpUtil.getString(agreed, "ac1").isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(agreed).getNextStartedActivity().getComponent().getClassName());

        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        SpActivity later = Robolectric.buildActivity(SpActivity.class).setup().get();
        // The latest AlertDialog is the same object as before, so the stored consent let this
        // launch skip the question.
        assertTrue(consent == ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fileFragmentListsOpensAndDeletesRecordings() {
        TestSupport.mediaDuration(65000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The fragment reads this folder, so the files are written before it is attached.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "YYT");
        File memo = new File(dir, "memo.mp3");
        TestSupport.write(memo, new byte[2048]);
        TestSupport.write(new File(dir, "call.amr"), new byte[10]);
        TestSupport.write(new File(dir, "notes.txt"), new byte[10]);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FileFragment fragment = new FileFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Setting the hint starts the listing; idle() then lets the rows be laid out.
        fragment.setUserVisibleHint(true);
        idle();
        ListView list = host.findViewById(R.id.filelv);
        assertEquals(2, list.getCount());
        // The rows may come in either order, so m, 0 or 1, is the index of the memo row, found by
        // its name.
        int m = TestSupport.text(list.getChildAt(0), R.id.file_name).equals("memo") ? 0 : 1;
        View row = list.getChildAt(m);
        // 2048 bytes read as 2.00KB, the type column shows the extension, and 65000 ms reads as
        // 1:05.
        assertEquals("2.00KB", TestSupport.text(row, R.id.file_size));
        assertEquals("mp3", TestSupport.text(row, R.id.file_lb));
        assertEquals("1:05", TestSupport.text(row, R.id.file_time));

        // The position and id passed are both m, so the fragment picks the file shown in that row.
        list.performItemClick(row, m, m);
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(PlayRecordActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(memo.getPath(), play.getStringExtra("path"));

        row.findViewById(R.id.file_delete).performClick();
        // The delete confirmation is an AppCompat AlertDialog, so it is taken from the generic
        // dialog shadow and cast.
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming deletes the file, and the list refreshes to the one remaining row.
        assertFalse(memo.exists());
        assertEquals(1, list.getCount());
        assertEquals("call", TestSupport.text(list.getChildAt(0), R.id.file_name));

        // An empty recording can't be played: it lists with no length, and the rows stay paired.
        TestSupport.players();
        // A zero-byte .mp3 is still listed, next to call.amr.
        TestSupport.write(new File(dir, "empty.mp3"), new byte[0]);
        fragment.setUserVisibleHint(true);
        idle();
        assertEquals(2, list.getCount());
        int e = TestSupport.text(list.getChildAt(0), R.id.file_name).equals("empty") ? 0 : 1;
        // The empty file reads 0:00, while call.amr keeps its own 10-byte size.
        assertEquals("0:00", TestSupport.text(list.getChildAt(e), R.id.file_time));
        assertEquals("10B", TestSupport.text(list.getChildAt(1 - e), R.id.file_size));
    }

    @Test
    public void playRecordPlaysPausesResumesAndSeeks() {
        TestSupport.mediaDuration(65000);
        List<MediaPlayer> players = TestSupport.players();
        File memo = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "YYT/memo.mp3");
        TestSupport.write(memo, new byte[2048]);
        Intent intent = new Intent().putExtra("path", memo.getPath());
        // Left before any play.
        Robolectric.buildActivity(PlayRecordActivity.class, intent).setup().pause().stop().destroy();
        ActivityController<PlayRecordActivity> controller = Robolectric.buildActivity(PlayRecordActivity.class, intent).setup();
        PlayRecordActivity activity = controller.get();
        View screen = activity.getWindow().getDecorView();
        ImageView start = activity.findViewById(R.id.play_start);
        assertEquals("memo.mp3", TestSupport.text(screen, R.id.secord_name));

        start.performClick();
        // This launch's player is at index 1, after the one the abandoned first launch made.
        MediaPlayer player = players.get(1);
        assertTrue(player.isPlaying());
        // The button's image switches between stop and start, so the image shows whether the file
        // is playing.
        assertEquals(R.mipmap.stop, TestSupport.resId(start.getDrawable()));
        // The maximum label shows the 65000 ms duration as 1:05.
        assertEquals("1:05", TestSupport.text(screen, R.id.shichang_max));
        start.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.mipmap.start, TestSupport.resId(start.getDrawable()));
        start.performClick();
        assertTrue(player.isPlaying());

        SeekBar bar = activity.findViewById(R.id.play_skb);
        // The listener is called by hand before and after the progress change, the way a real drag
        // brackets it.
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        // A finger takes a moment; the player's timer, running, leaves the bar alone by then.
        TestSupport.sleep(50);
        bar.setProgress(30000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
        // Ending the drag seeks the player to the bar's value in milliseconds.
        assertEquals(30000, player.getCurrentPosition());
        // Once the timer runs again, both the label and the bar settle at 30 s.
        TestSupport.waitUntil(() -> TestSupport.text(screen, R.id.shichang_current).equals("0:30") && bar.getProgress() == 30000);

        // Leaving pauses; back on the screen, a tap plays on and the time moves again.
        controller.pause().stop();
        // Pausing and stopping the screen pauses the player and puts the start image back.
        assertFalse(player.isPlaying());
        assertEquals(R.mipmap.start, TestSupport.resId(start.getDrawable()));
        // Coming back does not resume playback by itself; it takes a tap.
        controller.restart().resume();
        start.performClick();
        assertTrue(player.isPlaying());
        // A seek made outside the screen shows that the timer reads the player's position again.
        player.seekTo(40000);
        TestSupport.waitUntil(() -> TestSupport.text(screen, R.id.shichang_current).equals("0:40"));

        activity.findViewById(R.id.play_fh).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Every player made in the test, the abandoned launch's included, has been released by the
        // end.
        assertEquals(0, TestSupport.unreleased(players));
    }
}
