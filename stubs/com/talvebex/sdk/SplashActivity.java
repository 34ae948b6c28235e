package com.talvebex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.talvebex.utils.CsjId;

/**
 * Stand-in for the ad SDK's splash ad: shows no ad, opens the screen set with CsjId.setMain and
 * finishes the activity it was given.
 */
public class SplashActivity {
    public SplashActivity(Activity activity, FrameLayout container, Activity finish) {
        activity.startActivity(new Intent(activity, CsjId.newCsjId().getMain()));
        finish.finish();
    }
}
