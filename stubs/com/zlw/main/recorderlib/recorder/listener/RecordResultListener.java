package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

/**
 * Small replacement for the recorder library: told of each finished recording.
 */
public interface RecordResultListener {
    void onResult(File result);
}
