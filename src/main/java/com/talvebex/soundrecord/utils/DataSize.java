package com.talvebex.soundrecord.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DataSize {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /**
     * A byte count as whole bytes below 1 KB, otherwise in KB, MB or GB with two decimals, e.g.
     * 1536 gives "1.50KB".
     */
    public static String getFormatSize(double size) {
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        if (unit == 0) {
            return (long) size + UNITS[0];
        }
        return new BigDecimal(size).setScale(2, RoundingMode.HALF_UP).toPlainString() + UNITS[unit];
    }
}
