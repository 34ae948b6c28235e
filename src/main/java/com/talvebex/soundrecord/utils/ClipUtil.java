package com.talvebex.soundrecord.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Cuts an MP3 by copying whole MPEG audio Layer III frames, without decoding, so it runs the same
 * everywhere.
 */
public class ClipUtil {
    /**
     * kbit/s by bitrate index: MPEG-1, then MPEG-2 and 2.5.
     */
    private static final int[][] BITRATES = {
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
    /**
     * Hz by sample rate index: MPEG-1, MPEG-2, MPEG-2.5.
     */
    private static final int[][] SAMPLE_RATES = {{44100, 48000, 32000}, {22050, 24000, 16000}, {11025, 12000, 8000}};

    /**
     * Writes the frames of in that start within [startMs, endMs) to out and says true. Says false,
     * and writes nothing, when in can't be read, the span is empty or it holds no frame.
     */
    public static boolean clip(String in, String out, int startMs, int endMs) {
        if (endMs <= startMs) {
            return false;
        }
        byte[] data;
        try {
            RandomAccessFile file = new RandomAccessFile(in, "r");
            data = new byte[(int) file.length()];
            file.readFully(data);
            file.close();
        } catch (IOException e) {
            return false;
        }
        ByteArrayOutputStream clip = new ByteArrayOutputStream();
        double timeMs = 0;
        int pos = id3v2Length(data);
        while (pos + 4 <= data.length && timeMs < endMs) {
            int[] frame = frame(data, pos);
            int next = frame == null ? 0 : pos + frame[0];
            // A header counts only when another header, or the end of the file, follows its frame.
            if (frame == null || next > data.length || (next + 4 <= data.length && frame(data, next) == null)) {
                pos++;
                continue;
            }
            if (!isInfoFrame(data, pos, frame[3])) {
                if (timeMs >= startMs) {
                    clip.write(data, pos, frame[0]);
                }
                timeMs += frame[1] * 1000.0 / frame[2];
            }
            pos = next;
        }
        if (clip.size() == 0) {
            return false;
        }
        try {
            FileOutputStream output = new FileOutputStream(out);
            clip.writeTo(output);
            output.close();
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Size of an ID3v2 tag at the start, footer included, or 0.
     */
    private static int id3v2Length(byte[] data) {
        if (data.length < 10 || data[0] != 'I' || data[1] != 'D' || data[2] != '3') {
            return 0;
        }
        int size = (data[6] & 0x7F) << 21 | (data[7] & 0x7F) << 14 | (data[8] & 0x7F) << 7 | (data[9] & 0x7F);
        return 10 + size + ((data[5] & 0x10) != 0 ? 10 : 0);
    }

    /**
     * {length in bytes, samples, sample rate, side information size} of the Layer III frame whose
     * header is at pos, or null when there is none.
     */
    private static int[] frame(byte[] data, int pos) {
        if (pos + 4 > data.length || (data[pos] & 0xFF) != 0xFF || (data[pos + 1] & 0xE0) != 0xE0) {
            return null;
        }
        int version = (data[pos + 1] >> 3) & 3;
        int layer = (data[pos + 1] >> 1) & 3;
        int bitrateIndex = (data[pos + 2] >> 4) & 15;
        int rateIndex = (data[pos + 2] >> 2) & 3;
        if (version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return null;
        }
        boolean mpeg1 = version == 3;
        boolean mono = ((data[pos + 3] >> 6) & 3) == 3;
        int samples = mpeg1 ? 1152 : 576;
        int sampleRate = SAMPLE_RATES[mpeg1 ? 0 : version == 2 ? 1 : 2][rateIndex];
        int bitrate = BITRATES[mpeg1 ? 0 : 1][bitrateIndex] * 1000;
        int length = samples / 8 * bitrate / sampleRate + ((data[pos + 2] >> 1) & 1);
        int side = mpeg1 ? (mono ? 17 : 32) : (mono ? 9 : 17);
        return new int[]{length, samples, sampleRate, side};
    }

    /**
     * The Xing or Info frame of an encoder holds no sound but the counts of the whole file, which
     * a part must not carry.
     */
    private static boolean isInfoFrame(byte[] data, int pos, int side) {
        String tag = new String(data, pos + 4 + side, 4, StandardCharsets.US_ASCII);
        return tag.equals("Xing") || tag.equals("Info");
    }
}
