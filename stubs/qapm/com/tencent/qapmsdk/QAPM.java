// Stand-in for the QAPM performance monitor (com.tencent.qapmsdk.QAPM): plain, no server. Properties are
// kept, and each scene's time from begin to end is logged.
package com.tencent.qapmsdk;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class QAPM {

    public static final int LevelOff = 0;
    public static final int LevelError = 1;
    public static final int LevelWarn = 2;
    public static final int LevelInfo = 3;
    public static final int LevelDebug = 4;

    public static final int ModeStable = 200;

    private static final Map<Integer, Object> properties = new HashMap<>();
    private static final Map<String, Long> scenes = new HashMap<>();

    public static synchronized boolean setProperty(int key, Object value) {
        if (value == null) {
            return false;
        }
        properties.put(key, value);
        return true;
    }

    public static synchronized void beginScene(String scene, int mode) {
        scenes.put(scene, SystemClock.elapsedRealtime());
    }

    public static void endScene(String scene, int mode) {
        endScene(scene, null, mode);
    }

    public static synchronized void endScene(String scene, String extraInfo, int mode) {
        Long start = scenes.remove(scene);
        if (start != null) {
            Log.d("QAPM", scene + (extraInfo == null ? "" : " " + extraInfo) + " took "
                    + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
