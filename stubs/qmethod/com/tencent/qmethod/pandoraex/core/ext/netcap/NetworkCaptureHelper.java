// Stand-in for QMethod (PandoraEx) network capture: capture is off unless switched on, as the monitor's
// remote configuration (not rebuilt here) would switch it.
package com.tencent.qmethod.pandoraex.core.ext.netcap;

public class NetworkCaptureHelper {
    static volatile boolean captureEnabled = false;

    /** Whether network capture is on. */
    public static boolean a() {
        return captureEnabled;
    }
}
