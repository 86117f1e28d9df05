// Stand-in for the remote logger (com.tencent.remotelogger.DroidLogger) that streams log lines to a desktop viewer:
// plain, no viewer connection. The viewer's host is a setting kept here; lines go to logcat while debugging is on.
package com.tencent.remotelogger;

import android.content.Context;
import android.util.Log;

public class DroidLogger {
    private final Context context;
    private volatile boolean debug;
    private volatile String host;
    private volatile int port;
    private volatile boolean useSsl;

    public DroidLogger(Context context) {
        this.context = context;
    }

    /** Turns debugging output on or off (the callers' name). */
    public void a(boolean debug) {
        this.debug = debug;
    }

    /** Sets the viewer's host and port (the callers' name). */
    public void a(String host, int port, boolean useSsl) {
        this.host = host;
        this.port = port;
        this.useSsl = useSsl;
    }

    public void log(String tag, int level, String msg) {
        log(tag, level, msg, null);
    }

    /** level: 1 error, 2 warning, 3 info, 4 debug and below. */
    public void log(String tag, int level, String msg, Throwable tr) {
        if (!debug) {
            return;
        }
        int priority = level <= 1 ? Log.ERROR : level == 2 ? Log.WARN : level == 3 ? Log.INFO : Log.DEBUG;
        Log.println(priority, tag, tr == null ? String.valueOf(msg) : msg + "\n" + Log.getStackTraceString(tr));
    }
}
