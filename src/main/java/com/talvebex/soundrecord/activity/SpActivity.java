/*
 * Launch screen that asks for consent once before continuing. If SpUtil returns an empty string
 * for "ac1", a non-cancelable dialog built from R.layout.alert is shown. Accepting stores a value
 * under "ac1" and sends message 200 after three seconds, while declining finishes the activity. On
 * later launches "ac1" is non-empty, so message 200 is sent at once. The handler answers message
 * 200 by filling the shared CsjId settings, calling TTAdManagerHolder.init and constructing a
 * SplashActivity with the R.id.sp view.
 */
package com.talvebex.soundrecord.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvebex.sdk.SplashActivity;
import com.talvebex.soundrecord.MainActivity;
import com.talvebex.soundrecord.R;
import com.talvebex.soundrecord.utils.SpUtil;
import com.talvebex.utils.CsjId;
import com.talvebex.utils.TTAdManagerHolder;

public class SpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_layout);
        View view = LayoutInflater.from(this).inflate(R.layout.alert, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(view);
        builder.setCancelable(false);
        builder.setTitle("");
        final AlertDialog dialog = builder.create();
        if (SpUtil.getString(SpActivity.this, "ac1").length() == 0) {
            dialog.show();
        } else {
            // The handler field already exists here, because field initializers run when the
            // activity is constructed, before onCreate. The message is queued on the main looper
            // and handled after onCreate returns.
            handler.sendEmptyMessage(200);
        }
        // Wiring the buttons after show() is enough, since clicks reach the main thread only after
        // onCreate returns.
        Button ok = view.findViewById(R.id.true_ok);
        Button no = view.findViewById(R.id.false_no);
        TextView ys = view.findViewById(R.id.ys);
        ys.setMovementMethod(ScrollingMovementMethod.getInstance());
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only the length of this value is checked on later launches, so any non-empty
                // string skips the dialog.
                SpUtil.putString(SpActivity.this, "ac1", "123456");
                // The 3000 ms sleep runs on its own thread, so the main thread stays free until
                // message 200 is queued.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        handler.sendEmptyMessage(200);
                    }
                }).start();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closes the screen without storing anything, so the dialog appears again on the
                // next launch.
                SpActivity.this.finish();
            }
        });
    }
    /**
     * Built on the main thread, so handleMessage runs there as well, including for the message
     * sent from the sleeping thread. Every setting is written before init and the SplashActivity
     * constructor run; keep that order if either reads them.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                CsjId csjId = CsjId.newCsjId();
                csjId.setMain(MainActivity.class);
                csjId.setAddTh("com.voice.cloud.ola.vivo");
                csjId.setAppId("YOUR_APP_ID");
                csjId.setAppName("语音备忘录_android");
                csjId.setSplId("YOUR_SPLASH_ID");
                csjId.setRewardId("YOUR_REWARD_ID");
                csjId.setBannerId("YOUR_BANNER_ID");
                csjId.setNewFull("YOUR_FULL_ID");
                csjId.setNewIns("YOUR_INSERT_ID");
                csjId.setRand(0);
                TTAdManagerHolder.init(SpActivity.this);
                new SplashActivity(SpActivity.this, findViewById(R.id.sp), SpActivity.this);
            }
        }
    };

}
