/*
 * Lets the user mark a start and an end inside the audio file named by the "path" extra, preview
 * that span and cut it into a new file. onCreate measures the file with getAudioFileVoiceTime, and
 * the two-way bar's listener turns its fractions into the millisecond bounds left and right. The
 * play button hands those bounds to MusicPlayer and the save button hands them to ClipUtil.clip.
 * While a preview runs, a Timer ticks once a second to advance recLen and the seek bar until
 * recLen passes right. The timer, task and play fields are shared by onViewClicked, justTime and
 * stop, and every place that cancels the timer also nulls both fields so justTime can build a new
 * one.
 */
package com.talvebex.soundrecord.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvebex.sdk.NativeBanner;
import com.talvebex.soundrecord.R;
import com.talvebex.soundrecord.utils.ClipUtil;
import com.talvebex.soundrecord.utils.MusicPlayer;
import com.talvebex.soundrecord.utils.getWindows;
import com.talvebex.soundrecord.view.TwoWayRattingBar;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class ClipActivity extends Activity {


    @BindView(R.id.fh)
    RelativeLayout fh;
    @BindView(R.id.two_seekbar)
    TwoWayRattingBar twoSeekbar;
    @BindView(R.id.clip_start_time_tv)
    TextView clipStartTimeTv;
    @BindView(R.id.clip_pick_time_tv)
    TextView clipPickTimeTv;
    @BindView(R.id.clip_end_time_tv)
    TextView clipEndTimeTv;
    @BindView(R.id.clip_play_img)
    ImageView clipPlayImg;
    @BindView(R.id.clip_play_start_tv)
    TextView clipPlayStartTv;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.clip_play_end_tv)
    TextView clipPlayEndTv;
    @BindView(R.id.clip_save_btn)
    Button clipSaveBtn;
    @BindView(R.id.clip_name)
    TextView titleName;

    /**
     * Length of the whole file in milliseconds, or 0 when the path is missing or can't be read;
     * every bound below is a fraction of it.
     */
    long time;
    String path;

    /**
     * Both formatters print a millisecond count as if it were a time after the epoch, which reads
     * as a duration only at zero offset: 75500 becomes "01:15:500" here and "01:15" in
     * playformatter.
     */
    SimpleDateFormat formatter;
    SimpleDateFormat playformatter;
    /**
     * Selection bounds in milliseconds, kept between 0 and time and set only from the bar's
     * fractions.
     */
    float left;
    float right;
    private String outPathUri;


    /**
     * play is true while a preview runs; recLen is the preview position in milliseconds, reset to
     * left on each start or stop.
     */
    boolean play = false;
    int recLen = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new getWindows(this);
        setContentView(R.layout.activity_clip);
        ButterKnife.bind(this);
        {
            path = getIntent().getStringExtra("path");
            time = getAudioFileVoiceTime(path);



            formatter = new SimpleDateFormat("mm:ss:SSS");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));//时区一定要重视
            playformatter = new SimpleDateFormat("mm:ss");
            playformatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));//时区一定要重视

            Log.v("DDD", "" + formatter.format(time));

            // The selection starts as the whole file, so saving without moving the bar clips from
            // 0 to time.
            left = 0;
            right = time;
            // The seek bar only shows preview progress; the user can't drag it.
            seekBar.setEnabled(false);
            clipStartTimeTv.setText("00:00:000");
            clipPickTimeTv.setText("" + formatter.format(time));
            clipEndTimeTv.setText("" + formatter.format(time));
            clipPlayEndTv.setText("" + playformatter.format(time));

            twoSeekbar.setOnProgressChangeListener(new TwoWayRattingBar.OnProgressChangeListener() {
                @Override
                public void onLeftProgressChange(float current) {

                    Log.v("DDD:left--------->:", "" + current);
                    // current is a fraction of the length: with time 60000 and current 0.25, left
                    // becomes 15000. The seek bar's max is the span right - left, so its progress
                    // counts from the selection start.
                    left = time * current;
                    clipStartTimeTv.setText("" + formatter.format(time * current));
                    clipPickTimeTv.setText("" + formatter.format(right - left));
                    clipPlayStartTv.setText("" + playformatter.format(time * current));
                    seekBar.setMax((int) (right - left));

                }

                @Override
                public void onRightProgressChange(float current) {
                    Log.v("DDD:right--------->:", "" + current);
                    // Same as the left handler: with time 60000 and current 0.5, right becomes
                    // 30000, and with left 15000 the picked span shows 00:15:000.
                    right = time * current;
                    clipEndTimeTv.setText("" + formatter.format(time * current));
                    clipPickTimeTv.setText("" + formatter.format(right - left));
                    clipPlayEndTv.setText("" + playformatter.format(time * current));
                    seekBar.setMax((int) (right - left));
                }
            });
            {
                FrameLayout bannerlayout = findViewById(R.id.banner);
                new NativeBanner(this,bannerlayout,this);
            }


        }
    }

    /**
     * Returns the duration in milliseconds, or 0 for a null or empty path or on IOException. The
     * player is stopped once prepared, and reset and released on both paths.
     */
    public long getAudioFileVoiceTime(String filePath) {
        if (null == filePath || filePath.isEmpty()) {
            return 0;
        }
        long time = 0;
        MediaPlayer mp = new MediaPlayer();

        try (FileInputStream fis = new FileInputStream(filePath)) {
            FileDescriptor fd = fis.getFD();
            mp.setDataSource(fd);
            mp.prepare();
            // getDuration gives an int of milliseconds, widened to long here.
            time = mp.getDuration();
            mp.stop();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs on both the normal path and the IOException path, so the player never outlives this
        // call.
        mp.reset();
        mp.release();
        return time;
    }

    @OnClick({R.id.fh, R.id.clip_play_img, R.id.clip_save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fh:
                // stop runs before finish so the timer and playback don't keep running after the
                // screen closes.
                stop();
                finish();
                break;

            case R.id.clip_play_img:
                if (!play) {
                    // Starting a preview sets recLen to left, so the first tick shows the
                    // selection start. MusicPlayer.endProgress gets right, play gets left as its
                    // int argument, and MusicPlayer.run is then posted on MusicPlayer.handler.
                    recLen = (int) left;
                    seekBar.setMax((int) (right - left));
                    justTime();
                    MusicPlayer.endProgress = (long) right;
                    MusicPlayer.play(this, path, (int) left);
                    MusicPlayer.handler.post(MusicPlayer.run);
                    clipPlayImg.setImageDrawable(getResources().getDrawable(R.mipmap.clip_play_stop));
                    play = true;
                } else {
                    // Stopping puts everything back to the selection start. It also nulls timer
                    // and task, because justTime builds a new Timer only when timer is null.
                    play = false;
                    recLen = (int) left;
                    seekBar.setProgress(0);
                    if (timer != null) {
                        task.cancel();
                        timer.cancel();
                    }
                    timer = null;
                    task = null;
                    clipPlayImg.setImageDrawable(getResources().getDrawable(R.mipmap.clip_play_start));
                    MusicPlayer.stop();
                }
                break;
            case R.id.clip_save_btn:
                /** 开始剪切*/
                File savePath = new File(getExternalCacheDir().getAbsolutePath() + "/Clip");

                if (!savePath.exists()) {
                    savePath.mkdirs();
                }

                // Each output is named by the current time in milliseconds, so saves made at
                // different milliseconds don't overwrite one another.
                outPathUri = savePath.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp3";

                // The bounds are cut to whole milliseconds. A false result shows the failure
                // toast, and success asks the media scanner to index the new file.
                if(!ClipUtil.clip(path, outPathUri, (int) left, (int) right)){
                    Toast.makeText(this,"失败，请检查文件名字是否有空格等特殊符号",Toast.LENGTH_LONG).show();
                }else {
                    updateGallery(outPathUri);
                    Toast.makeText(this,"裁剪成功,请在：我的手机/Android/Data/"+getPackageName()+"/cache/Clip中查看",Toast.LENGTH_LONG).show();
                }


                break;
        }
    }

    /**
     * Shared teardown for the back arrow and the back key. Any exception thrown here is printed
     * and not rethrown.
     */
    private void stop() {
        try {
            if (timer != null) {
                task.cancel();
                timer.cancel();
            }
            if (MusicPlayer.getMediaPlayer().isPlaying()) {
                MusicPlayer.stop();
            }
            timer = null;
            task = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // stop runs after super.onBackPressed, which closes the activity.
        stop();

    }

    /* 通知系统媒体库扫描新文件 */
    private void updateGallery(String filename) {

        // No MIME types are given, so the scanner works out the file type itself; the callback
        // only logs the scanned path and its uri.
        MediaScannerConnection.scanFile(this,
                new String[]{filename}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.v("ExternalStorage",
                                "Scanned " + path + ":");
                        Log.v("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }


    /**
     * Both are non-null only while a preview timer is running.
     */
    Timer timer;
    TimerTask task;

    private void justTime() {
        // The null check keeps repeated calls from stacking a second timer on the first.
        if (timer == null) {
            timer = new Timer();

            task = new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's own thread, so view updates are posted to
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clipPlayStartTv.setText("" + playformatter.format(recLen));
                            // Progress is measured from the selection start: with left 15000 and
                            // recLen 18000, the progress is 3000.
                            seekBar.setProgress(recLen - (int) left);
                            recLen += 1000;
                            // The check comes after the increment. With left 15000 and right
                            // 17500, ticks show 00:15, 00:16 and 00:17, and then recLen 18000 ends
                            // the preview.
                            if (recLen >= right) {

                                seekBar.setProgress(0);
                                clipPlayStartTv.setText("" + playformatter.format(left));
                                clipPlayImg.setImageDrawable(getResources().getDrawable(R.mipmap.clip_play_start));
                                ClipActivity.this.play = false;
                                timer.cancel();
                                task.cancel();
                                timer = null;
                                task = null;
                                MusicPlayer.stop();

                            }
                        }
                    });
                }
            };

            // The first tick comes after one second and the next ones every second, so the label
            // and bar move in whole-second steps.
            timer.schedule(task, 1000, 1000);
        }

    }


}
