/*
 * Holds one custom permission name as a compile-time string constant inside a nested permission
 * class.
 */
package com.tencent.tmgp.ddz;

public final class Manifest {

    public static final class permission {
        public static final String ddz = "getui.permission.GetuiService.com.tencent.tmgp.ddz";
    }
}
