package com.talvebex.soundrecord.bean;

import android.graphics.drawable.Drawable;

/**
 * One audio file of the device in the select list. select is the row's tick, playImg its play
 * icon.
 */
public class AudioBean {
    private boolean play;
    private boolean select;
    private Drawable playImg;
    private String name;
    private String path;
    private String size;
    private String time;

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public Drawable getPlayImg() {
        return playImg;
    }

    public void setPlayImg(Drawable playImg) {
        this.playImg = playImg;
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
}
