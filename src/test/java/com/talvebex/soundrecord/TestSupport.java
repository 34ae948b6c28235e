package com.talvebex.soundrecord;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: waiting on the main looper, media info as a device gives it, MP3 files
 * made by ffmpeg and read back by ffprobe.
 */
public class TestSupport {
    /**
     * Runs the main looper until the condition holds, for background threads and timers that
     * post to it.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Taps the view, then lets the main looper run what the tap posted, such as the debounced
     * click listeners taking the next tap.
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Every media file the players open lasts durationMs.
     */
    public static void mediaDuration(int durationMs) {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /**
     * Every player made from now on. As on a device, each fails on a call in the wrong state, and
     * an empty file opened through its descriptor can't be played.
     */
    public static List<MediaPlayer> players() {
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                return "bytes " + new FileInputStream(fd).getChannel().size();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        ShadowMediaPlayer.addException(DataSource.toDataSource("bytes 0"), new IOException("empty"));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            players.add(player);
        });
        return players;
    }

    public static long unreleased(List<MediaPlayer> players) {
        return players.stream().filter(player -> shadowOf(player).getState() != ShadowMediaPlayer.State.END).count();
    }

    public static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * A sine tone of the given length, encoded by ffmpeg into the file's format.
     */
    public static File tone(File dir, String name, double seconds) {
        dir.mkdirs();
        File file = new File(dir, name);
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-ar", "22050", "-ac", "1", file.getPath());
        return file;
    }

    public static void write(File file, byte[] data) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The codec name of the file's first stream, as ffprobe reads it.
     */
    public static String codec(File file) {
        return run("ffprobe", "-v", "error", "-show_entries", "stream=codec_name", "-of", "csv=p=0", file.getPath());
    }

    private static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            process.waitFor();
            return line;
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
