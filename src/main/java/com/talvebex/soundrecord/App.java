/*
 * Pre-initializes the Umeng SDK with an app key and channel when the application process starts.
 */
package com.talvebex.soundrecord;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

public class App extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.preInit(this,"YOUR_UMENG_APPKEY","huawei");

    }
}
