package com.talvebex.sdk;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's banner ad: shows nothing.
 */
public class NativeBanner {
    public NativeBanner(Context context, FrameLayout container, Activity activity) {
    }
}
