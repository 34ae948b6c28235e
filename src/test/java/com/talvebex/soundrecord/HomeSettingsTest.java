/*
 * Drives the main screen, its settings page and the feedback, agreement and privacy screens, and
 * checks which screen or system request each tap leads to. main() builds a fully set-up
 * MainActivity. tap() returns the next intent the activity's shadow recorded, so a null result
 * means the tap started nothing. Permission grants are held by the application shadow, so a test
 * must grant them before the taps they should affect. The first test relies on the same permission
 * dialog object being shown again when only one of the three permissions has been granted.
 */
package com.talvebex.soundrecord;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talvebex.soundrecord.activity.SelectAudioActivity;
import com.talvebex.soundrecord.activity.SoundActivity;
import com.talvebex.soundrecord.activity.yhxy;
import com.talvebex.soundrecord.activity.yjfk;
import com.talvebex.soundrecord.activity.yszc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeSettingsTest {
    /**
     * The exact data string that the privacy row's VIEW intent must carry and that the privacy
     * screen's text must contain; it is compared whole, so any change to its query has to be made
     * here too.
     */
    private static final String PRIVACY = "http://www.vendor.example/app/ysxy?an=2ICo1KKO2Jm62IKl2ICo";
    private static final String AGREEMENT = "http://www.vendor.example/app/yhxy";

    private MainActivity main() {
        // setup() runs create, start and resume and makes the activity visible, so its views are
        // laid out and clickable when it is returned.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Taps the view and gives the activity it started, if any.
     */
    private Intent tap(Activity activity, int id) {
        TestSupport.tap(activity.findViewById(id));
        // getNextStartedActivity removes the intent it returns, so each call sees only the intents
        // started since the previous call.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void withoutPermissionsATileAsksForThemAndOpensNothing() {
        MainActivity activity = main();
        // Without the three permissions the tile shows the permission dialog instead of starting a
        // screen, so tap gives null.
        assertNull(tap(activity, R.id.home_sound_rl));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("权限获取", shadowOf(dialog).getTitle().toString());
        // The positive button leads to the runtime request; idling the main looper runs posted
        // work before the request is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request code 1 and this exact order of the three permissions are what the activity
        // asks for.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        // The system's permission screen, not one of the app's.
        assertTrue(shadowOf(activity).getNextStartedActivity().getAction().endsWith("REQUEST_PERMISSIONS"));

        // One of the three permissions still leaves the others missing, so the change tile also
        // starts nothing and the dialog is shown again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertNull(tap(activity, R.id.home_change_rl));
        assertTrue(dialog.isShowing());
        // The negative button only dismisses the dialog; no further request follows from it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withPermissionsTheTilesOpenTheirScreens() {
        // Granted before the activity is built, so every tile finds all three permissions in
        // place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        MainActivity activity = main();
        Intent change = tap(activity, R.id.home_change_rl);
        assertEquals(SelectAudioActivity.class.getName(), change.getComponent().getClassName());
        // The "type" extra is a string, "0" for the change tile and "1" for the clip tile; the
        // selection screen uses it to choose the screen it opens next.
        assertEquals("0", change.getStringExtra("type"));
        Intent clip = tap(activity, R.id.home_clip_rl);
        assertEquals(SelectAudioActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals("1", clip.getStringExtra("type"));
        assertEquals(SoundActivity.class.getName(), tap(activity, R.id.home_sound_rl).getComponent().getClassName());
        // No permission dialog is created anywhere in this test, so the latest one is null.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void settingsRowsOpenFeedbackAndTheWebPages() {
        MainActivity activity = main();
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(yjfk.class.getName(), tap(activity, R.id.yjfk).getComponent().getClassName());
        Intent privacy = tap(activity, R.id.yszc);
        // The two policy rows start an ACTION_VIEW intent whose data is the page address.
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(PRIVACY, privacy.getDataString());
        Intent agreement = tap(activity, R.id.yhxy);
        assertEquals(Intent.ACTION_VIEW, agreement.getAction());
        assertEquals(AGREEMENT, agreement.getDataString());
    }

    @Test
    public void feedbackNeedsTextAndTheBackRowCloses() {
        yjfk activity = Robolectric.buildActivity(yjfk.class).setup().get();
        // With an empty field, submitting only shows a toast and the screen stays open.
        activity.findViewById(R.id.yjfk_tj).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.yjfk_edt)).setText("录音很清楚");
        activity.findViewById(R.id.yjfk_tj).performClick();
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // With text entered, submitting shows the success toast and finishes the activity.
        assertTrue(activity.isFinishing());

        // A fresh instance is built so the back row is tried on an activity that is not already
        // finishing.
        yjfk back = Robolectric.buildActivity(yjfk.class).setup().get();
        back.findViewById(R.id.yjfk_fh).performClick();
        assertTrue(back.isFinishing());
    }

    @Test
    public void agreementAndPrivacyScreensShowTheirTitleAndAddress() {
        yhxy agreement = Robolectric.buildActivity(yhxy.class).setup().get();
        String text = ((TextView) agreement.findViewById(R.id.yhxy_nr)).getText().toString();
        // The screen's text starts with its title and contains the same address that the settings
        // row opens.
        assertTrue(text.startsWith("用户协议") && text.contains(AGREEMENT));
        agreement.findViewById(R.id.yhxy_fh).performClick();
        assertTrue(agreement.isFinishing());

        yszc privacy = Robolectric.buildActivity(yszc.class).setup().get();
        text = ((TextView) privacy.findViewById(R.id.yszc_nr)).getText().toString();
        assertTrue(text.startsWith("隐私政策") && text.contains(PRIVACY));
        // On the privacy screen only the back row's visibility is checked, not its click.
        assertTrue(privacy.findViewById(R.id.yszc_fh).isShown());
    }
}
