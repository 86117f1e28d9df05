/*
 * Routes native crash reports into one shared handler object. A single instance is created lazily
 * and holds a Context and the tombDir string. The three handleNativeException overloads chain from
 * fewest to most arguments, filling in fixed defaults at each step. The fullest overload passes
 * everything to handleNativeException2 on the handler reached through
 * be.a().x.getNativeExceptionHandler().
 */
package com.tencent.feedback.eup.jni;

import android.content.Context;

import com.tencent.bugly.proguard.be;
import com.tencent.feedback.eup.CrashHandleListener;

public class NativeExceptionHandlerRqdImp implements NativeExceptionHandler {
    /**
     * Set by the first getInstance(Context) call; until then the no-argument getInstance returns
     * null.
     */
    static NativeExceptionHandlerRqdImp instance = null;
    public static CrashHandleListener listener;

    Context context;

    private NativeExceptionHandlerRqdImp(Context ctx) {
        this.context = ctx;
    }

    /**
     * Synchronized on the class, so two concurrent first calls cannot create two instances. A
     * Context passed after the first call is ignored, and the instance keeps the first one.
     */
    public synchronized static NativeExceptionHandlerRqdImp getInstance(Context ctx) {
        if (instance == null) {
            instance = new NativeExceptionHandlerRqdImp(ctx);
        }

        return instance;
    }

    public synchronized static NativeExceptionHandlerRqdImp getInstance() {
        return instance;
    }

    /**
     * Both accessors lock the instance, so a path set on one thread is visible to later getTombDir
     * calls on another thread.
     */
    private String tombDir;

    public synchronized String getTombDir() {
        return tombDir;
    }

    public synchronized void setTombDir(final String dir) {
        tombDir = dir;
    }

    @Override
    public void handleNativeException(int sysId, int errorType, long errorAddr, long fp, String errorCode, String threadName,
                                      String msg, String dumpFile, String stacks) {
        // The short form supplies fixed defaults for the extra fields: sub-type -1234567890, an
        // empty sub-name, -1 for the Android version, process flag and foreground flag, an empty
        // process name and build id "unknown".
        this.handleNativeException(sysId, errorType, errorAddr, fp, errorCode, threadName, msg, dumpFile, stacks,
                -1234567890, "", -1, -1, -1, "", "unknown");
    }

    @Override
    public void handleNativeException(int sysId, int errorType, long errorAddr, long fp, String errorCode, final String threadName,
                                      final String msg, final String dumpFile, String stacks, int exceptionSubType,
                                      String exceptionSubName, int androidVersion, int isRqdProcess, int isAppForeground,
                                      String processName, String buildId) {
        // Passes null for attachInfoArray.
        this.handleNativeException(sysId, errorType, errorAddr, fp, errorCode, threadName, msg, dumpFile, stacks,
                exceptionSubType, exceptionSubName, androidVersion, isRqdProcess, isAppForeground, processName, buildId, null);
    }

    @Override
    public void handleNativeException(int sysId, int errorType, long errorAddr, long fp, String errorCode,
                                      String threadName, String msg, String dumpFile, String stacks, int exceptionSubType,
                                      String exceptionSubName, int androidVersion, int isRqdProcess, int isAppForeground,
                                      String processName, String buildId, String attachInfoArray[]) {
        // Does no work of its own: every argument goes unchanged to handleNativeException2, so
        // be.a().x must already be set up when a native crash arrives.
        be.a().x.getNativeExceptionHandler().handleNativeException2(sysId, errorType, errorAddr, fp, errorCode, threadName, msg,
                dumpFile, stacks, exceptionSubType, exceptionSubName, androidVersion, isRqdProcess, isAppForeground, processName,
                buildId, attachInfoArray);
    }
}
