package com.talvebex.soundrecord.bean;

import android.graphics.drawable.Drawable;

/**
 * One recording in the recordings tab. drawable is the play icon the row shows.
 */
public class ToolBean {
    private boolean play;
    private String name;
    private String path;
    private String size;
    private String time;
    private Drawable drawable;

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
