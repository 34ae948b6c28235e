package com.talvebex.soundrecord.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the device's audio files through MediaStore.
 */
public class FileManager {
    private static FileManager instance;
    private final Context context;

    private FileManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FileManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileManager(context);
        }
        return instance;
    }

    /**
     * Paths of the audio files, or null when the query gives no cursor.
     */
    public List<String> getMusics() {
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        List<String> musics = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                musics.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return musics;
    }
}
