// Stand-in for the Super player (the maker's): the SDK's set-up. The stand-in has no engine to load and
// no video platform to register with, so set-up does nothing. a(Context, int, String) is initSDK with the
// default options.
package com.tencent.superplayer.api;

import android.content.Context;

public class SuperPlayerSDKMgr {
    /**
     * Receives the SDK's log lines. Callers name the levels either v, d, i, w, e or a to e (a =
     * verbose ... d = warn, e = error); the stand-in SDK writes no log lines, so none is called.
     */
    public interface ILogListener {
        default int v(String tag, String msg) {
            return 0;
        }

        default int d(String tag, String msg) {
            return 0;
        }

        default int i(String tag, String msg) {
            return 0;
        }

        default int w(String tag, String msg) {
            return 0;
        }

        default int e(String tag, String msg) {
            return 0;
        }

        default int a(String tag, String msg) {
            return 0;
        }

        default int b(String tag, String msg) {
            return 0;
        }

        default int c(String tag, String msg) {
            return 0;
        }
    }

    public static void initSDK(Context context, int platform, String cacheDir, SuperPlayerSdkOption option) {
    }

    public static void a(Context context, int platform, String cacheDir) {
        initSDK(context, platform, cacheDir, SuperPlayerSdkOption.option());
    }

    public static void setOnLogListener(ILogListener listener) {
    }

    public static void registerTVideoPlatformInfo(TVideoPlatformInfo info) {
    }

}
