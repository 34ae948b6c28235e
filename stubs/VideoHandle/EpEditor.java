/*
 * Unlike the library, which runs an FFmpeg built into the app through native code, this stub
 * starts the ffmpeg program found on the path, so the tests need that program installed.
 */
package VideoHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small replacement for the media editing library: hands the command to the ffmpeg program on a
 * background thread.
 */
public class EpEditor {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /**
     * The command's words are split on spaces. duration, in microseconds, turns ffmpeg's time= into
     * percent.
     */
    public static void execCmd(final String cmd, final long duration, final OnEditorListener onEditorListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> command = new ArrayList<>();
                command.add("ffmpeg");
                command.addAll(Arrays.asList(cmd.split(" ")));
                try {
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = output.readLine()) != null) {
                        Matcher time = TIME.matcher(line);
                        if (time.find() && duration > 0) {
                            double micros = (Integer.parseInt(time.group(1)) * 3600 + Integer.parseInt(time.group(2)) * 60
                                    + Double.parseDouble(time.group(3))) * 1000000;
                            onEditorListener.onProgress((float) Math.min(100, micros * 100 / duration));
                        }
                    }
                    if (process.waitFor() == 0) {
                        onEditorListener.onSuccess();
                    } else {
                        onEditorListener.onFailure();
                    }
                } catch (IOException | InterruptedException e) {
                    onEditorListener.onFailure();
                }
            }
        }).start();
    }
}
