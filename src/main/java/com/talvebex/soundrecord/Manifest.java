/*
 * Exposes one custom permission name as a constant, laid out like a generated Manifest class.
 */
package com.talvebex.soundrecord;

public final class Manifest {
    public static final class permission {
        /**
         * 穿山甲sdk的权限
         */
        public static final String TT_PANGOLIN = "com.voice.cloud.ola.openadsdk.permission.TT_PANGOLIN";
    }
}
