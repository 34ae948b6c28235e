/*
 * Unlike the library, which records through an Android service, start and stop here run on the
 * caller's thread: stop blocks until the recording thread has written the file, and only the
 * result is posted to the main looper.
 */
package com.zlw.main.recorderlib;

import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small replacement for the recorder library: records the microphone with AudioRecord at the
 * configured sample rate and PCM encoding, encodes it to MP3 with jump3r, and writes each
 * recording as a new file in the record directory. Pause and resume hold and continue the same
 * file; stop finishes it and reports it afterwards, on the main thread.
 */
public class RecordManager {
    private static final RecordManager instance = new RecordManager();
    private Application application;
    private RecordConfig config = new RecordConfig();
    private String recordDir;
    private RecordResultListener recordResultListener;
    private Recording recording;

    public static RecordManager getInstance() {
        return instance;
    }

    /**
     * showLog is ignored here, while the library uses it to turn its logging on.
     */
    public void init(Application application, boolean showLog) {
        this.application = application;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordConfig(RecordConfig config) {
        this.config = config;
    }

    public void changeRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public void setRecordResultListener(RecordResultListener recordResultListener) {
        this.recordResultListener = recordResultListener;
    }

    public void start() {
        stop();
        File dir = new File(recordDir);
        dir.mkdirs();
        recording = new Recording(new File(dir, "record_" + System.currentTimeMillis() + ".mp3"),
                config.getSampleRate(), config.getEncodingConfig() == AudioFormat.ENCODING_PCM_8BIT);
        recording.start();
    }

    public void pause() {
        if (recording != null) {
            recording.paused = true;
        }
    }

    public void resume() {
        if (recording != null) {
            recording.paused = false;
        }
    }

    public void stop() {
        if (recording == null) {
            return;
        }
        Recording finished = recording;
        recording = null;
        finished.running = false;
        try {
            finished.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (recordResultListener != null) {
            RecordResultListener listener = recordResultListener;
            new Handler(Looper.getMainLooper()).post(() -> listener.onResult(finished.file));
        }
    }

    private static class Recording extends Thread {
        final File file;
        final int sampleRate;
        final boolean eightBit;
        volatile boolean running = true;
        volatile boolean paused;

        Recording(File file, int sampleRate, boolean eightBit) {
            this.file = file;
            this.sampleRate = sampleRate;
            this.eightBit = eightBit;
        }

        @Override
        public void run() {
            int encoding = eightBit ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
            // Reads of a tenth of a second.
            byte[] pcm = new byte[sampleRate / 10 * (eightBit ? 1 : 2)];
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, encoding), pcm.length * 2);
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, encoding, bufferSize);
            LameEncoder encoder = new LameEncoder(new javax.sound.sampled.AudioFormat(sampleRate, 16, 1, true, false),
                    32, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
            byte[] pcm16 = new byte[sampleRate / 10 * 2];
            byte[] mp3 = new byte[encoder.getMP3BufferSize()];
            try (FileOutputStream out = new FileOutputStream(file)) {
                audioRecord.startRecording();
                while (running) {
                    int read = audioRecord.read(pcm, 0, pcm.length);
                    if (read <= 0 || paused) {
                        continue;
                    }
                    if (eightBit) {
                        // Unsigned 8-bit samples become signed 16-bit little-endian ones.
                        for (int i = 0; i < read; i++) {
                            int sample = ((pcm[i] & 0xFF) - 128) << 8;
                            pcm16[2 * i] = (byte) sample;
                            pcm16[2 * i + 1] = (byte) (sample >> 8);
                        }
                        out.write(mp3, 0, encoder.encodeBuffer(pcm16, 0, read * 2, mp3));
                    } else {
                        out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, read - read % 2, mp3));
                    }
                }
                out.write(mp3, 0, encoder.encodeFinish(mp3));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                audioRecord.stop();
                audioRecord.release();
                encoder.close();
            }
        }
    }
}
