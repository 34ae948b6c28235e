package com.talvebex.soundrecord.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * One shared player for previews. Posting run on handler stops playback once it reaches
 * endProgress, in milliseconds.
 */
public class MusicPlayer {
    public static long endProgress;
    public static Handler handler = new Handler(Looper.getMainLooper());
    private static MediaPlayer mediaPlayer;

    public static Runnable run = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null) {
                return;
            }
            if (mediaPlayer.getCurrentPosition() >= endProgress) {
                stop();
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Stops any player it has, then plays path from startMs.
     */
    public static void play(Context context, String path, int startMs) {
        stop();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.seekTo(startMs);
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void stop() {
        handler.removeCallbacks(run);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
