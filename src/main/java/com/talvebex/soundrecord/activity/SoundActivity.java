/*
 * Runs one recording screen through the shared recorder. Taps on the state view cycle it through
 * start, pause and resume, while a one-second timer drives the elapsed-time label. Cancel or save
 * end the session through UnjustTime. Three flags carry the session state between clicks. isCancel
 * links the stop call with the recorder's later result callback, which deletes the file of a
 * cancelled take. Recorder settings and the result listener are set in onCreate, so they are in
 * place before any click can start recording.
 */
package com.talvebex.soundrecord.activity;

import android.app.Activity;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvebex.sdk.NativeBanner;
import com.talvebex.soundrecord.R;
import com.talvebex.soundrecord.utils.getWindows;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class SoundActivity extends Activity {
    @BindView(R.id.fh)
    RelativeLayout fh;
    @BindView(R.id.sound_time)
    TextView soundTime;
    @BindView(R.id.sound_state_img)
    ImageView soundStateImg;
    @BindView(R.id.sound_state_tv)
    TextView soundStateTv;
    @BindView(R.id.sound_state_ll)
    LinearLayout soundStateLl;
    @BindView(R.id.sound_cancel_ll)
    LinearLayout soundCancelLl;
    @BindView(R.id.sound_save_ll)
    LinearLayout soundSaveLl;
    /**
     * isSound is true while audio is being captured, and isStart marks that a session has begun.
     * isPause marks that the recorder was paused, so the next tap resumes instead of starting
     * anew.
     */
    boolean isSound;
    boolean isStart;
    boolean isPause;//0未点击/1点击/暂停
    Timer timer;
    TimerTask task;
    /**
     * Elapsed recording time in milliseconds, advanced by 1000 per timer tick and reset to 0 when
     * a session ends.
     */
    int recLen = 0;
    SimpleDateFormat formatter;
    String path;//返回保存路径
    boolean isCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new getWindows(this);
        setContentView(R.layout.activity_sound);
        ButterKnife.bind(this);
        // recLen is formatted as an instant after the epoch, so pinning the zone to GMT makes the
        // clock fields equal the elapsed time; for example, 3661000 ms shows as 01:01:01.
        formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));//设置从零开始

        RecordManager.getInstance();//录音编译导出MP3
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3);
        // Each change reads the recorder's current config, alters one value and hands it back. The
        // result is MP3 output with a 16000 Hz sample rate and 8-bit PCM input.
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setSampleRate(16000));// 设置采样率
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT));

        RecordManager.getInstance().changeRecordDir(getExternalCacheDir().getAbsolutePath() + "/mp3/");
        RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                Log.v("KKK--------->", result.getAbsolutePath());
                // path changes only when the recorder reports a result, which may come after stop
                // returns. A cancelled recording is deleted once its file is reported.
                path = result.getAbsolutePath();
                if (isCancel) {
                    isCancel = false;
                    if (result.exists()) {//删除录音
                        result.delete();
                    }
                }
            }
        });
        FrameLayout view = findViewById(R.id.banner);
        new NativeBanner(this,view,this);//广告
    }

    /**
     * A timer is created only when none exists, so repeated calls while recording do not stack
     * timers; the first tick comes one second after the call.
     */
    private void justTime() {
        if (timer == null) {
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {//切回主线程刷新UI
                        @Override
                        public void run() {
                            // The increment runs on the main thread, the same thread that reads
                            // recLen for the label and resets it, so the counter is never written
                            // from the timer thread.
                            recLen += 1000;
                            handler.sendEmptyMessage(1);
                        }
                    });
                }
            };
            timer.schedule(task, 1000, 1000);
        }
    }

    /**
     * Created during construction on the main thread, so message 1 repaints the label there with
     * the current recLen.
     */
    Handler handler = new Handler() {//Handler 消息机制
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                soundTime.setText(formatter.format(recLen));
            }
        }
    };

    @OnClick({R.id.fh, R.id.sound_state_ll, R.id.sound_cancel_ll, R.id.sound_save_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fh:
                finish();
                break;
            case R.id.sound_state_ll:
                // Example: the first tap starts the recorder, and the second pauses it and sets
                // isPause. The third tap sees isPause and resumes, and the label continues from
                // where it stopped because recLen is kept.
                if (!isSound) {//0未点击/1点击
                    isSound = true;
                    soundStateTv.setVisibility(View.VISIBLE);
                    // Cancel and save become visible only here, so UnjustTime is reachable only
                    // after the first tap of a session.
                    soundCancelLl.setVisibility(View.VISIBLE);
                    soundSaveLl.setVisibility(View.VISIBLE);
                    soundStateTv.setText("暂停");
                    if (!isStart) {//第一次点
                        isStart = true;
                        soundStateImg.setImageDrawable(getResources().getDrawable(R.mipmap.zt));

                    } else {//0未开始//1开始
                        soundStateImg.setImageDrawable(getResources().getDrawable(R.mipmap.zt));
                    }
                    justTime();//计时
                    if (!isPause) {
                        Toast.makeText(this, "开始录制", Toast.LENGTH_LONG).show();
                        RecordManager.getInstance().start();//录音编译导出MP3
                    } else {
                        RecordManager.getInstance().resume();//录音编译导出MP3
                    }
                } else {
                    isSound = false;//0未点击/1点击
                    isPause = true;//暂停
                    // The timer is discarded rather than kept, because a cancelled Timer cannot be
                    // scheduled again; justTime builds a fresh one on resume.
                    timer.cancel();
                    task.cancel();
                    timer = null;
                    task = null;
                    soundStateTv.setText("继续");
                    isPause = true;
                    soundStateImg.setImageDrawable(getResources().getDrawable(R.mipmap.bf));
                    RecordManager.getInstance().pause();//录音编译导出MP3
                }
                break;
            case R.id.sound_cancel_ll:
                UnjustTime(false);//停止
                break;
            case R.id.sound_save_ll:
                UnjustTime(true);//停止
                break;
        }
    }

    /**
     * Ends the session, resets the UI and the counter, and stops the recorder. With isSave false,
     * the recorder's file is deleted when it is reported.
     */
    private void UnjustTime(boolean isSave) {
        isSound = false;
        isStart = false;//0未开始//1开始
        isPause = false;//0未暂停//1暂停
        if (timer != null) {
            timer.cancel();
            task.cancel();
            timer = null;
            task = null;
        }
        soundStateTv.setVisibility(View.GONE);
        soundCancelLl.setVisibility(View.GONE);
        soundSaveLl.setVisibility(View.GONE);
        soundStateImg.setImageDrawable(getResources().getDrawable(R.mipmap.bf));
        soundStateTv.setText("暂停");
        soundTime.setText("00:00:00");
        recLen = 0;//计时重置
        // The flag is set before stop, so it is already in place whenever the recorder reports the
        // file; the listener clears it after one use.
        isCancel = !isSave;
        RecordManager.getInstance().stop();//录音编译导出MP3
        if (isSave) {
            Toast.makeText(this,"保存在我的手机/Android/Data/" + getPackageName() + "/cache/mp3中", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen ends the timer and the recording, which keeps what was recorded.
        if (timer != null) {
            timer.cancel();
        }
        RecordManager.getInstance().stop();
    }
}
