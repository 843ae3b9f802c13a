/*
 * Treats the device as rooted when the build is signed with test keys or an su binary exists at
 * one of a fixed set of paths.
 */
package com.tormeno.glt.home.utils;

import java.io.File;

public class RootUtil {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su"};

    /**
     * 设备已 root：系统为测试签名，或能找到 su
     */
    public static boolean isDeviceRooted() {
        String tags = android.os.Build.TAGS;
        // Build.TAGS can be null, so it is checked before contains.
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        // The checks stop at the first path that exists.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
