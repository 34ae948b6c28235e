package com.talvebex.sdk;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial ad: shows nothing.
 */
public class FullandInsert {
    public FullandInsert(Context context, String id, Activity activity) {
    }
}
