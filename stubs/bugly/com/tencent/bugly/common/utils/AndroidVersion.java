// Stand-in for the Bugly/RMonitor common code (the maker's): platform version checks.
package com.tencent.bugly.common.utils;

import android.os.Build;

public class AndroidVersion {
    /** Android 8.0 (O) or later. */
    public static boolean isOverO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
