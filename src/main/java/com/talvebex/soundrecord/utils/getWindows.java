package com.talvebex.soundrecord.utils;

import android.app.Activity;
import android.view.Window;

import com.talvebex.soundrecord.R;

/**
 * Window set-up shared by the screens: no title bar, and a status bar in the app's colour. Runs
 * before setContentView.
 */
public class getWindows {
    public getWindows(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.tvColor));
    }
}
