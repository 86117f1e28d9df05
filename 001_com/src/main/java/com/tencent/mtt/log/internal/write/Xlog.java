/*
 * Wraps a native log appender behind LogWriter.LogAppender, with each instance bound to one native
 * logger identified by its file-name prefix. The static init or tryInit configures the log and
 * cache directories, the prefix, the maximum file size and console output. open creates the native
 * instance lazily and records its handle and a three-way state. log and flush pass that handle to
 * native calls and return early while it is not positive. close releases the native instance by
 * prefix and resets the state so that open can run again. Initialisation, instance creation, log
 * and flush each retry once after an UnsatisfiedLinkError.
 */
package com.tencent.mtt.log.internal.write;

import android.text.TextUtils;

import com.tencent.mtt.log.internal.logging.InternalLogger;

public class Xlog implements LogWriter.LogAppender {

    /**
     * Values of mState: UNTOUCHED (0) before open, OPEN_SUCCESSED (1) after it succeeds,
     * OPEN_FAILED (-1) after it fails. The failed state makes open return false until close resets
     * it.
     */
    private final static int OPEN_FAILED = -1;
    private final static int OPEN_SUCCESSED = 1;
    private final static String TAG = "LOGSDK_Xlog";
    private final static int UNTOUCHED = 0;


    /**
     * Caller-facing levels, which getLevel converts before they reach native code; LEVEL_ALL and
     * LEVEL_VERBOSE share the value 0.
     */
    public final static int LEVEL_ALL = 0;  // output all
    public final static int LEVEL_DEBUG = 1;
    public final static int LEVEL_ERROR = 4;
    public final static int LEVEL_FATAL = 5;

    public final static int LEVEL_INFO = 2;
    public final static int LEVEL_NONE = 6;
    public final static int LEVEL_VERBOSE = 0;
    public final static int LEVEL_WARNING = 3;
    /**
     * Holds -1 until open succeeds; log and flush treat any value of 0 or below as having no
     * instance.
     */
    private long mXlogInstancePtr = -1;

    /**
     * Volatile so that open can read it without the lock on the fast path.
     */
    private volatile int mState = UNTOUCHED; //0-untouched, 1-opened, -1-failed
    private final Object mXlogAppenderInitLock = new Object();
    private final String mLogFileNamePrefix;


    public Xlog(String logFileNamePrefix) {
        mLogFileNamePrefix = logFileNamePrefix;
    }

    /**
     * Shifts each caller level one step down for the native side, e.g. LEVEL_WARNING (3) becomes
     * LEVEL_INFO (2) and LEVEL_DEBUG (1) becomes 0. Any other value, including 0 and LEVEL_NONE
     * (6), becomes LEVEL_INFO (2).
     */
    private static int getLevel(int logLevel) {
        switch (logLevel) {
            case LEVEL_DEBUG:         //1
                return LEVEL_VERBOSE;
            case LEVEL_INFO:          //2
                return LEVEL_DEBUG;
            case LEVEL_WARNING:       //3
                return LEVEL_INFO;
            case LEVEL_ERROR:         //4
                return LEVEL_WARNING;
            case LEVEL_FATAL:         //5
                return LEVEL_ERROR;
            default:
                return LEVEL_INFO;
        }
    }

    public static native long getXlogInstance(String logFileNamePreix);

    public static native void init(String logDir, String cacheDir, String logFileNamePrefix, long maxFileSize, boolean enableConsole);

    public static native long newXlogInstance(String logFileNamePrefix);


    public static native void releaseXlogInstance(String logFileNamePreix);

    private void reset() {
        mXlogInstancePtr = -1;
        mState = UNTOUCHED;
    }

    /**
     * Retries once after logging; a second UnsatisfiedLinkError propagates to the caller.
     */
    public static void tryInit(String logDir, String cacheDir, String logFileNamePrefix, long maxFileSize, boolean enableConsole) {
        try {
            init(logDir, cacheDir, logFileNamePrefix, maxFileSize, enableConsole);
        } catch (UnsatisfiedLinkError err) {
            InternalLogger.logException(TAG, "tryInit, retry: ", err);
            init(logDir, cacheDir, logFileNamePrefix, maxFileSize, enableConsole);
        }
    }

    public native void appenderFlush(long ptr, boolean z);

    /**
     * Only an opened instance is released, and release errors are printed and swallowed. reset
     * runs in every state, so a failed appender goes back to untouched and the next open tries
     * again.
     */
    public void close() {
        int state = mState;
        if (state != OPEN_FAILED && state != UNTOUCHED) {
            if (state == OPEN_SUCCESSED) {
                try {
                    releaseXlogInstance(mLogFileNamePrefix);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }

        reset();
    }

    @Override
    public void flush(boolean isSync) {
        if (mXlogInstancePtr <= 0) {
            InternalLogger.error(TAG, "flush, xlogger ptr is invalid: " + mXlogInstancePtr);
            return ;
        }

        try {
            appenderFlush(mXlogInstancePtr, isSync);
        } catch (UnsatisfiedLinkError err) {
            InternalLogger.logException(TAG, "flush", err);

            // The second failure is only logged, so flush never throws a link error.
            try {
                appenderFlush(mXlogInstancePtr, isSync);
            } catch (UnsatisfiedLinkError err1) {
                InternalLogger.logException(TAG, "flush, failed again, ignore. ", err);
            }

        }
    }

    @Override
    public void log(int logLevel, String tag, int pid, int tid, long maintid, long nowMilliSecond, String message) {
        if (mXlogInstancePtr <= 0) {
            InternalLogger.error(TAG, "log, xlogger ptr is invalid: " + mXlogInstancePtr);
            return;
        }
        // Empty or null messages are dropped before any native call.
        if(TextUtils.isEmpty(message)) {
            InternalLogger.warn(TAG, "log, log body is empty!");
            return;
        }

        try {
            logWrite2(mXlogInstancePtr, getLevel(logLevel), tag, pid, tid, maintid, nowMilliSecond, message);
        } catch (UnsatisfiedLinkError err) {
            InternalLogger.logException(TAG, "log", err);
            // Single retry; if it fails again the error propagates out of log.
            logWrite2(mXlogInstancePtr, getLevel(logLevel), tag, pid, tid, maintid, nowMilliSecond, message);
        }
    }

    public static native void logWrite2(long ptr, int logLevel, String tag, int pid, int tid, long maintid, long nowMilliSecond, String message);


    @Override
    public boolean open() {
        boolean result = false;
        // Opened and failed states are answered without locking. Only the untouched state takes
        // the lock and rechecks, so concurrent first calls create one native instance per object.
        // If creation fails, the error thrown by initXlogAppender reaches the caller instead of a
        // false return.
        switch (mState) {
            case OPEN_FAILED:
            default:
                break;
            case UNTOUCHED:
                synchronized (mXlogAppenderInitLock) {
                    if (mState == 0) {
                        result = initXlogAppender();
                    } else if (mState == 1) {
                        result = true;
                    }
                }
                break;
            case OPEN_SUCCESSED:
                result = true;
                break;
        }
        return result;
    }

    /**
     * Stores the returned handle as it is and marks the state opened; log and flush test the
     * handle later. A repeated link error or any other throwable sets OPEN_FAILED before being
     * rethrown.
     */
    private boolean initXlogAppender() {
        try {
            mXlogInstancePtr = newXlogInstance(mLogFileNamePrefix);
            mState = OPEN_SUCCESSED;
        } catch (UnsatisfiedLinkError err) {
            InternalLogger.logException(TAG, "initXlogAppender", err);
            try {
                mXlogInstancePtr = newXlogInstance(mLogFileNamePrefix);
                mState = OPEN_SUCCESSED;
            } catch (UnsatisfiedLinkError err1) {
                mState = OPEN_FAILED;
                throw err1;
            }
        } catch (Throwable th) {
            mState = OPEN_FAILED;
            throw th;
        }

        return true;
    }

    public native void setMaxFileSize(long ptr, long fileSize);

}
