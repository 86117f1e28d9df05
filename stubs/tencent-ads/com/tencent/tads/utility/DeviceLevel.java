// Stand-in for the ads SDK's device grading (com.tencent.tads.utility.DeviceLevel): grades this device from its
// processor count (11 low, 16 middle, 21 high) and reports the Android API level.
package com.tencent.tads.utility;

import android.os.Build;

public class DeviceLevel {
    public static int evaluateDeviceLevel() {
        int cores = Runtime.getRuntime().availableProcessors();
        if (cores >= 4) {
            return 21;
        }
        return cores >= 2 ? 16 : 11;
    }

    public static int getDeviceLevel() {
        return evaluateDeviceLevel();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
