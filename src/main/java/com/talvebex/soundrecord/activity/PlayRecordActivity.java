/*
 * Plays one audio file whose path arrives in the intent extra "path", using one toggle button for
 * play and pause, a seek bar, and labels for elapsed and total time. The player is prepared lazily
 * on the first tap. That tap also starts a Timer that, every 10 ms, posts the current position to
 * the handler for the elapsed label and moves the seek bar. ifplay records whether playback is
 * running, and iffirst whether the player is already prepared. isChanging is set while the user
 * drags the seek bar. onStop pauses playback, and onDestroy cancels the timer and releases the
 * player.
 */
package com.talvebex.soundrecord.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talvebex.sdk.FullandInsert;
import com.talvebex.soundrecord.R;
import com.talvebex.utils.CsjId;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class PlayRecordActivity extends Activity {
    /**
     * ifplay is true only between a successful start and the next pause. iffirst becomes true once
     * the player is prepared and the timer is running, and it is never reset, so later taps go
     * straight to start.
     */
    private boolean ifplay = false, iffirst = false;
    private ImageView start;
    private LinearLayout fh;
    private SeekBar sb_id;
    private TextView cur, max, name;
    private MediaPlayer mediaPlayer;
    String path;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * msg.obj is the boxed int position in milliseconds from the timer task. It is turned into a
     * long through its string form and shown in cur.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            long times = Long.valueOf(String.valueOf(msg.obj));
            cur.setText(formatTime(times));
        }
    };
    /**
     * Written on the main thread by the seek bar listener and read on the timer thread.
     */
    private boolean isChanging = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_record_activity);

        sb_id = findViewById(R.id.play_skb);
        start = findViewById(R.id.play_start);
        fh = findViewById(R.id.play_fh);
        cur = findViewById(R.id.shichang_current);
        max = findViewById(R.id.shichang_max);
        name = findViewById(R.id.secord_name);
        // Expects the launching intent to carry a "path" extra. FileFragment passes the absolute
        // path of the tapped row.
        path = getIntent().getStringExtra("path");
        File file = new File(path);
        name.setText(file.getName());

        sb_id.setOnSeekBarChangeListener(new MySeekbar());
        // No data source is set here. MyClick sets one and prepares the player on the first play
        // tap.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        start.setOnClickListener(new MyClick());
    }

    class MyClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The file is checked again on every tap. If it no longer exists, the tap does nothing
            // and shows no toast.
            File file = new File(path);
            if (file.exists()) {
                if (view.getId() == R.id.play_start) {
                    try {
                        if (mediaPlayer != null && !ifplay) {
                            start.setImageResource(R.mipmap.stop);
                            if (!iffirst) {
                                mediaPlayer.reset();
                                // A failure goes on to the catch below, which leaves iffirst false
                                // so the next tap tries again.
                                try (FileInputStream fis = new FileInputStream(file.getAbsolutePath())) {
                                    mediaPlayer.setDataSource(fis.getFD());
                                    mediaPlayer.prepare();
                                } catch (IllegalArgumentException e) {
                                    // Each catch logs and rethrows. The outer catch still resets
                                    // the icon, clears ifplay and shows the toast, and
                                    // try-with-resources has already closed the stream.
                                    e.printStackTrace();
                                    throw e;
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                    throw e;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    throw e;
                                }
                                // The seek bar range equals the duration in milliseconds, so
                                // progress values and seekTo positions use one unit. Example: a
                                // 65000 ms clip gives a max of 65000 and the label "1:05".
                                sb_id.setMax(mediaPlayer.getDuration());
                                max.setText(formatTime(mediaPlayer.getDuration()));

                                // Runs only inside the iffirst branch, so one Timer exists per
                                // activity.
                                mTimer = new Timer();
                                mTimerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        // Skipping ticks during a drag keeps the timer from
                                        // pulling the thumb back to the playing position.
                                        if (isChanging) {
                                            return;
                                        }
                                        Message msg = handler.obtainMessage();
                                        msg.obj = mediaPlayer.getCurrentPosition();
                                        handler.sendMessage(msg);
                                        sb_id.setProgress(mediaPlayer.getCurrentPosition());
                                    }
                                };
                                // Starts after no delay and repeats every 10 ms on the Timer's own
                                // thread for the life of the activity, including while paused.
                                mTimer.schedule(mTimerTask, 0, 10);
                                iffirst = true;
                            }
                            mediaPlayer.start();
                            // Runs on every start, including a resume after a pause.
                            new FullandInsert(PlayRecordActivity.this, CsjId.newCsjId().getNewIns(), PlayRecordActivity.this);
                            ifplay = true;
                        } else if (ifplay) {
                            start.setImageResource(R.mipmap.start);
                            mediaPlayer.pause();
                            ifplay = false;
                        }
                    } catch (Exception e) {
                        // The player isn't playing after a failed call, so the icon shows start.
                        start.setImageResource(R.mipmap.start);
                        ifplay = false;
                        Toast.makeText(PlayRecordActivity.this, "播放失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    class MySeekbar implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isChanging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks to where the user let go of the thumb, in milliseconds. Clearing isChanging
            // only after the seek lets the timer resume from the new position.
            mediaPlayer.seekTo(sb_id.getProgress());
            isChanging = false;
        }
    }

    /**
     * Converts milliseconds to m:ss by truncation, without carrying minutes into hours. Example:
     * 125900 ms gives 125 s and "2:05", and 3600000 ms gives "60:00".
     */
    public static String formatTime(long time) {
        long seconds = time / 1000;
        long sec = seconds % 60;
        if (sec < 10) {
            return seconds / 60 + ":0" + sec;
        }
        return seconds / 60 + ":" + sec;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses when the screen stops being visible, as a tap on pause does, so a tap resumes it.
        if (ifplay) {
            start.setImageResource(R.mipmap.start);
            mediaPlayer.pause();
            ifplay = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTimerTask is null until the first play.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimer.cancel();
        }
        // The task and timer are cancelled before this, so no new scheduled run starts against the
        // released player.
        mediaPlayer.release();
    }
}
