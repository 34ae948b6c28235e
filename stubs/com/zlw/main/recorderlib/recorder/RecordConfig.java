package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;

/**
 * Small replacement for the recorder library's settings: format, sample rate and PCM encoding.
 */
public class RecordConfig {
    private RecordFormat format = RecordFormat.MP3;
    private int sampleRate = 16000;
    private int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;

    public void setFormat(RecordFormat format) {
        this.format = format;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public int getEncodingConfig() {
        return encodingConfig;
    }

    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }

    /**
     * The library's enum also has WAV and PCM, but this stub records MP3 only.
     */
    public enum RecordFormat {
        MP3
    }
}
