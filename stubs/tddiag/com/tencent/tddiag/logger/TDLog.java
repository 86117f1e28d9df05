// Stand-in for the TDDiag diagnostics SDK (the maker's): its file logger. Lines are buffered and
// written to one file per hour (<process>_yyyyMMddHH.log); getLogFiles picks the hours a time span
// touches. It is the diagnostics' LoggerAdapter.
package com.tencent.tddiag.logger;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.tencent.tddiag.logger.utils.TDLogUtils;
import com.tencent.tddiag.protocol.LogLevel;
import com.tencent.tddiag.protocol.LoggerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TDLog implements LoggerAdapter {

    private static final String TAG = "TDLog";
    private static final String SUFFIX = ".log";
    private static final long HOUR_MILLIS = 3600_000L;
    private static final int BUFFER_LIMIT = 16 * 1024;

    private static volatile TDLog instance;

    private final TDLogConfig config;
    private final String filePrefix;
    private final StringBuilder buffer = new StringBuilder();
    private long bufferHour = -1;
    /** Lowest priority while the diagnostics service has this user "coloured"; MAX_VALUE when not. */
    private volatile int colorPriority = Integer.MAX_VALUE;

    TDLog(TDLogConfig config) {
        this.config = config;
        String process = Application.getProcessName();
        if (process == null || process.isEmpty()) {
            process = config.context.getPackageName();
        }
        filePrefix = TDLogUtils.sanitizeName(process) + "_";
    }

    /** Sets the logger up; later calls keep the first one. */
    public static TDLog a(Context context, TDLogConfig config) {
        if (instance == null) {
            synchronized (TDLog.class) {
                if (instance == null) {
                    instance = new TDLog(config);
                }
            }
        }
        return instance;
    }

    /** The logger set up by {@link #a(Context, TDLogConfig)}, or null before. */
    public static TDLog a() {
        return instance;
    }

    public static void a(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    public static void a(String tag, String msg, Throwable tr) {
        log(Log.VERBOSE, tag, msg, tr);
    }

    public static void b(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void b(String tag, String msg, Throwable tr) {
        log(Log.DEBUG, tag, msg, tr);
    }

    public static void c(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void c(String tag, String msg, Throwable tr) {
        log(Log.INFO, tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        log(Log.WARN, tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    private static void log(int priority, String tag, String msg, Throwable tr) {
        TDLog logger = instance;
        if (logger == null) {
            Log.println(priority, tag, tr == null ? msg : msg + '\n' + Log.getStackTraceString(tr));
            return;
        }
        logger.write(priority, tag, msg, tr);
    }

    void write(int priority, String tag, String msg, Throwable tr) {
        if (priority < Math.min(config.level, colorPriority)) {
            return;
        }
        String text = tr == null ? msg : msg + '\n' + TDLogUtils.throwableToString(tr);
        if (config.console) {
            Log.println(priority, tag, text);
        }
        long now = System.currentTimeMillis();
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(now))
                + ' ' + "VDIWEA".charAt(Math.max(0, Math.min(5, priority - Log.VERBOSE))) + '/' + tag + ": " + text + '\n';
        synchronized (buffer) {
            long hour = now / HOUR_MILLIS;
            if (bufferHour != hour && buffer.length() > 0) {
                flushLocked();
            }
            if (buffer.length() == 0) {
                bufferHour = hour;
            }
            buffer.append(line);
            if (buffer.length() >= BUFFER_LIMIT) {
                flushLocked();
            }
        }
    }

    private void flushLocked() {
        if (buffer.length() == 0) {
            return;
        }
        File dir = new File(config.logDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return;
        }
        File file = new File(dir, filePrefix + hourFormat().format(new Date(bufferHour * HOUR_MILLIS)) + SUFFIX);
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(buffer.toString().getBytes(StandardCharsets.UTF_8));
            buffer.setLength(0);
        } catch (IOException e) {
            Log.e(TAG, "write " + file + " failed", e);
        }
    }

    private static SimpleDateFormat hourFormat() {
        return new SimpleDateFormat("yyyyMMddHH", Locale.US);
    }

    @Override
    public void printDiagnoseLog(String tag, String msg, Throwable throwable) {
        write(Log.INFO, tag, msg, throwable);
    }

    /**
     * The log files of this process whose hour overlaps [startLogTime, endLogTime] (seconds), oldest
     * first.
     */
    @Override
    public List<File> getLogFiles(long startLogTime, long endLogTime) {
        List<File> result = new ArrayList<>();
        File[] files = new File(config.logDir).listFiles();
        if (files == null) {
            return result;
        }
        Arrays.sort(files);
        SimpleDateFormat format = hourFormat();
        long startMillis = startLogTime * 1000L;
        long endMillis = endLogTime * 1000L;
        for (File file : files) {
            String name = file.getName();
            if (!name.startsWith(filePrefix) || !name.endsWith(SUFFIX)) {
                continue;
            }
            long hourStart;
            try {
                hourStart = format.parse(name.substring(filePrefix.length(), name.length() - SUFFIX.length())).getTime();
            } catch (ParseException e) {
                continue;
            }
            if (hourStart <= endMillis && hourStart + HOUR_MILLIS > startMillis) {
                result.add(file);
            }
        }
        return result;
    }

    @Override
    public void flushLog() {
        synchronized (buffer) {
            flushLocked();
        }
    }

    /** While coloured the logger writes from the given level down ({@link LogLevel#NONE}: back to the configured level). */
    @Override
    public void setColorLevel(int logLevel) {
        colorPriority = logLevel <= LogLevel.UNKNOWN || logLevel >= LogLevel.NONE
                ? Integer.MAX_VALUE : Log.VERBOSE + logLevel - LogLevel.VERBOSE;
    }
}
