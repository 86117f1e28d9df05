// Stand-in for the Bugly crash SDK (the maker's): what its native crash catcher calls with a crash.
package com.tencent.feedback.eup.jni;

public interface NativeExceptionHandler {

    void handleNativeException(int sysId, int errorType, long errorAddr, long fp, String errorCode, String threadName,
                               String msg, String dumpFile, String stacks);

    void handleNativeException(int sysId, int errorType, long errorAddr, long fp, String errorCode, String threadName,
                               String msg, String dumpFile, String stacks, int exceptionSubType,
                               String exceptionSubName, int androidVersion, int isRqdProcess, int isAppForeground,
                               String processName, String buildId);

    void handleNativeException(int sysId, int errorType, long errorAddr, long fp, String errorCode,
                               String threadName, String msg, String dumpFile, String stacks, int exceptionSubType,
                               String exceptionSubName, int androidVersion, int isRqdProcess, int isAppForeground,
                               String processName, String buildId, String[] attachInfoArray);
}
