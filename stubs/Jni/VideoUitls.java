package Jni;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Small replacement for the media editing library's probe: asks the ffprobe program.
 */
public class VideoUitls {
    /**
     * The duration in microseconds, or 0 when the file can't be read.
     */
    public static long getDuration(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=noprint_wrappers=1:nokey=1", path).start();
            String duration = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            process.waitFor();
            return (long) (Double.parseDouble(duration.trim()) * 1000000);
        } catch (Exception e) {
            return 0;
        }
    }
}
