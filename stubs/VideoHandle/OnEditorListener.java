package VideoHandle;

/**
 * Small replacement for the media editing library: told how a command goes. Progress is in
 * percent.
 */
public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
