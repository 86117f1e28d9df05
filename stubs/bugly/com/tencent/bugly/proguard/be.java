// Stand-in for the Bugly crash SDK (the maker's) core, under the shortened name its callers use:
// the process-wide crash module, whose native-crash handler here only logs the crash (no server).
package com.tencent.bugly.proguard;

import android.util.Log;

public class be {

    private static final be INSTANCE = new be();

    public final CrashModule x = new CrashModule();

    public static be a() {
        return INSTANCE;
    }

    public static class CrashModule {
        private final NativeCrashHandler nativeExceptionHandler = new NativeCrashHandler();

        public NativeCrashHandler getNativeExceptionHandler() {
            return nativeExceptionHandler;
        }
    }

    public static class NativeCrashHandler {
        public void handleNativeException2(int sysId, int errorType, long errorAddr, long fp, String errorCode,
                                           String threadName, String msg, String dumpFile, String stacks,
                                           int exceptionSubType, String exceptionSubName, int androidVersion,
                                           int isRqdProcess, int isAppForeground, String processName, String buildId,
                                           String[] attachInfoArray) {
            Log.e("CrashReport", "native crash " + errorCode + " in " + processName + "/" + threadName + ": " + msg
                    + "\n" + stacks);
        }
    }
}
