// Stand-in for QMethod (PandoraEx) DefaultThreadHandler: one background thread for the monitor's own work.
package com.tencent.qmethod.pandoraex.core;

import android.os.Handler;
import android.os.HandlerThread;

public class DefaultThreadHandler {
    private static volatile Handler handler;

    /** The handler of the monitor's work thread, started on first use. */
    public static Handler a() {
        if (handler == null) {
            synchronized (DefaultThreadHandler.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread("PandoraEx_default");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        return handler;
    }
}
