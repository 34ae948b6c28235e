/*
 * Covers the launch screen's consent dialog and the main screen's tab bar. Consent is kept through
 * SpUtil under the key "ads": refusing leaves it empty and finishes without starting anything,
 * while agreeing fills it and starts MainActivity. A later launch with the key set starts
 * MainActivity without creating a new dialog. Robolectric resets stored preferences between tests,
 * so each test begins with no consent, and within one test the value carries from launch to
 * launch.
 */
package com.talvebex.soundrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.talvebex.soundrecord.fragmnet.HomeFragment;
import com.talvebex.soundrecord.fragmnet.SetFragment;
import com.talvebex.soundrecord.fragmnet.ToolFragment;
import com.talvebex.soundrecord.utils.SpUtil;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private SPActivity launch() {
        return Robolectric.buildActivity(SPActivity.class).setup().get();
    }

    @Test
    public void refuseFinishesAndTheNextLaunchAsksAgain() {
        SPActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.false_no).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // Refusing stores nothing, which is why the next launch asks again.
        assertEquals("", SpUtil.getString(activity, "ads"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A different dialog instance shows that the second launch built its own dialog.
        assertTrue(ShadowDialog.getLatestDialog() != dialog);
    }

    @Test
    public void agreeGoesOnToMainAndALaterLaunchSkipsTheDialog() {
        // The analytics channel is expected to hold this value before the launch screen is built.
        assertEquals("huawei", UMConfigure.sChannel);
        SPActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.true_ok).performClick();
        // The activity is not yet finishing when the click returns, so the test waits until it is.
        TestSupport.waitUntil(activity::isFinishing);
        assertFalse(SpUtil.getString(activity, "ads").isEmpty());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The started intent is handed to a new MainActivity to show that it builds its pager from
        // that intent.
        assertNotNull(Robolectric.buildActivity(MainActivity.class, main).setup().get().findViewById(R.id.vp));

        Dialog consent = ShadowDialog.getLatestDialog();
        SPActivity later = launch();
        TestSupport.waitUntil(later::isFinishing);
        // The latest dialog is still the consent dialog from before, so this launch created none
        // and went straight on.
        assertSame(consent, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapOnATabShowsItsPageAndASwipeMarksItsTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp);
        ViewGroup bar = activity.findViewById(R.id.bbl);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        assertTrue(bar.getChildAt(0).isSelected());

        // The page change can land after the click returns, so the test waits for the pager to
        // reach page 2.
        bar.getChildAt(2).performClick();
        TestSupport.waitUntil(() -> pager.getCurrentItem() == 2);
        assertTrue(((MainActivity.fragmentAdapter) pager.getAdapter()).getItem(2) instanceof SetFragment);
        assertTrue(bar.getChildAt(2).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());

        // Setting the page directly must still move the selection in the bar, so the selection
        // follows the pager and not only the tab clicks.
        pager.setCurrentItem(1);
        assertTrue(bar.getChildAt(1).isSelected());
        assertFalse(bar.getChildAt(2).isSelected());
        // The page now on screen is marked visible to the user.
        assertTrue(((MainActivity.fragmentAdapter) pager.getAdapter()).getItem(1).getUserVisibleHint());
        assertTrue(((MainActivity.fragmentAdapter) pager.getAdapter()).getItem(1) instanceof ToolFragment);
    }
}
