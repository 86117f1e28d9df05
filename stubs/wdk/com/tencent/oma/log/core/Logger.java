// Stand-in for the OMA log library's Logger (the maker's): one static logger; lines that pass the filter
// go to the appenders, and to logcat in debug mode.
package com.tencent.oma.log.core;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Logger {
    private static final List<FileAppender> appenders = new CopyOnWriteArrayList<>();
    private static volatile String tag = "oma";
    private static volatile boolean debug;
    private static volatile String logDir;
    private static volatile long maxFileSize;
    private static volatile LevelFilter filter;

    private Logger() {
    }

    public static void reset() {
        appenders.clear();
        debug = false;
        logDir = null;
        maxFileSize = 0;
        filter = null;
    }

    /** Nothing to open ahead: appenders open their file per line. */
    public static void init() {
    }

    public static void setTag(String newTag) {
        tag = newTag;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void setLogDir(String dir) {
        logDir = dir;
    }

    public static void setMaxFileSize(long size) {
        maxFileSize = size;
    }

    public static void addAppender(FileAppender appender) {
        appenders.add(appender);
    }

    public static void setFilter(LevelFilter levelFilter) {
        filter = levelFilter;
    }

    public static void debug(String msg) {
        log(Level.DEBUG, msg, null);
    }

    public static void info(String msg) {
        log(Level.INFO, msg, null);
    }

    public static void warn(String msg) {
        log(Level.WARN, msg, null);
    }

    public static void error(String msg, Throwable t) {
        log(Level.ERROR, msg, t);
    }

    private static void log(Level level, String msg, Throwable t) {
        LevelFilter f = filter;
        if (f != null && !f.accept(level)) {
            return;
        }
        if (debug) {
            Log.println(level == Level.ERROR ? Log.ERROR : level == Level.WARN ? Log.WARN : Log.DEBUG, tag,
                    t == null ? msg : msg + '\n' + Log.getStackTraceString(t));
        }
        for (FileAppender appender : appenders) {
            appender.append(level, tag, msg, t, logDir, maxFileSize);
        }
    }
}
