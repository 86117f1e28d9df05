// Stand-in for Beacon's log (com.tencent.beacon.base.log.BeaconLog): to logcat.
package com.tencent.beacon.base.log;

import android.util.Log;

public class BeaconLog {
    public static void error(Throwable throwable) {
        Log.e("beacon", String.valueOf(throwable), throwable);
    }
}
