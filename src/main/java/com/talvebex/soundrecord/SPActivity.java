/*
 * Startup screen that holds back SDK setup until the user has consented once in a privacy dialog.
 * On launch it reads the stored "ads" preference: any non-empty value counts as earlier consent
 * and posts handler message 1 at once, otherwise the dialog is shown. Agreeing stores a value and
 * posts message 1 after a background wait, and refusing closes the activity. Message 1 fills the
 * shared CsjId config, starts the splash view in the sp frame, fully initializes Umeng and
 * initializes RecordManager.
 */
package com.talvebex.soundrecord;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import com.talvebex.sdk.SplashActivity;
import com.talvebex.soundrecord.utils.SpUtil;
import com.talvebex.soundrecord.utils.getWindows;
import com.talvebex.soundrecord.view.PrivacyDialog;
import com.talvebex.utils.CsjId;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zlw.main.recorderlib.RecordManager;

public class SPActivity extends Activity {
    /**
     * The handler is created on the main thread together with the activity, so message 1 sent from
     * the background thread is handled on the UI thread, where findViewById and view creation are
     * allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {

                // All CsjId values are set before SplashActivity is constructed. ChangeActivity
                // later reads getNewIns from this same shared object, so these values must be set
                // before that screen is used.
                CsjId.newCsjId().setDataH(48);
                CsjId.newCsjId().setData("2022-08-01 14");
                CsjId.newCsjId().setAppId("YOUR_CSJ_APP_ID");
                CsjId.newCsjId().setAppName("语音备忘录_android");
                CsjId.newCsjId().setBannerId("YOUR_BANNER_ID");
                CsjId.newCsjId().setNewIns("YOUR_INTERSTITIAL_ID");
                CsjId.newCsjId().setSplId("YOUR_SPLASH_ID");
                //激励
                CsjId.newCsjId().setRewardId("YOUR_REWARD_ID");
                CsjId.newCsjId().setMain(MainActivity.class);
                CsjId.newCsjId().setRand(0);

                FrameLayout f = findViewById(R.id.sp);
                new SplashActivity(SPActivity.this, f, SPActivity.this);
                // The full Umeng init runs only after consent, following the preInit done in
                // App.onCreate.
                UMConfigure.init(SPActivity.this, "YOUR_UMENG_APPKEY", "huawei", 0, "1");
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                RecordManager.getInstance().init(getApplication(), false);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new getWindows(SPActivity.this);
        setContentView(R.layout.activity_sp);
        PrivacyDialog dialog = new PrivacyDialog(SPActivity.this);
        // length() is called directly on the result, so SpUtil.getString must return a non-null
        // value for a missing key. An empty result means the user has not agreed yet.
        String agree = SpUtil.getString(SPActivity.this, "ads");
        if (agree.length() > 0) {
            handler.sendEmptyMessage(1);
        } else {
            dialog.show();
            dialog.setOnAgreeListener(new PrivacyDialog.OnAgreeListener() {
                @Override
                public void agree() {
                    dialog.dismiss();
                    // Any non-empty value marks consent, because onCreate checks only the length.
                    SpUtil.putString(SPActivity.this, "ads", "123456");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // This waits on its own thread, so message 1 is sent about 3
                                // seconds after agreeing while the screen stays responsive.
                                Thread.sleep(3000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            handler.sendEmptyMessage(1);
                        }
                    }).start();
                }
            });

            dialog.setOnRefuseLisenter(new PrivacyDialog.OnRefuseLisenter() {
                @Override
                public void refuse() {
                    dialog.dismiss();
                    SPActivity.this.finish();
                }
            });
        }
    }
}
