package com.zyao89.view.zloading;

/**
 * Small replacement for the loading library's animation kinds; the replacement shows a spinner.
 */
public enum Z_TYPE {
    LEAF_ROTATE
}
