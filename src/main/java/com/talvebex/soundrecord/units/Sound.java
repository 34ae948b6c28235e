package com.talvebex.soundrecord.units;

/**
 * One recording in FileFragment's list: name without extension, readable size, type label and
 * duration in milliseconds.
 */
public class Sound {
    private String name;
    private String size;
    private String lb;
    private Long time;

    public Sound(String name, String size, String lb, Long time) {
        this.name = name;
        this.size = size;
        this.lb = lb;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getLb() {
        return lb;
    }

    public Long getTime() {
        return time;
    }
}
