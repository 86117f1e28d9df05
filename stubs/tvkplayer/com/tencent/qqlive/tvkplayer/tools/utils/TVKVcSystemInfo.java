// Stand-in for the TVK player SDK (the maker's): device facts.
package com.tencent.qqlive.tvkplayer.tools.utils;

import android.os.Build;

public class TVKVcSystemInfo {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
