/*
 * Holds the details of one crash: message, thread, stack, device and app data, process, files,
 * session and an optional byte attachment. Fields have getters but no setters and no constructor,
 * so nothing in the class itself assigns them. The crash-type codes and the current type are
 * static, so they belong to the class rather than to any one crash.
 */
package com.tencent.feedback.wrap;

public class CrashDetailBeanWrap {

    private String errorMessage;
    private String extraInfo;
    private String threadName;
    private String fileName;
    private String className;
    private String osVersion;
    private String deviceModel;
    private String deviceId;
    private String sdkVersion;
    private boolean isForeground;
    private String userId;
    private long crashTime;
    private String crashStack;  //stackInfo
    private int crashCount;
    private String processName;
    private String appVersion;
    private long processId;  //pid
    private String logFile;
    private String dumpFile;
    private String tag;
    private String sessionId;
    private String extraData;
    /**
     * getAttachment returns this same array object, so a caller that modifies it also changes what
     * this holder reports.
     */
    private byte[] attachment;

    /**
     * The type codes are public static but not final, so any code can reassign them at runtime;
     * Java crashes use 1 and native crashes use 3.
     */
    public static int CRASH_TYPE_JAVA = 1;
    public static int CRASH_TYPE_NATIVE = 3;
    /**
     * Shared across all instances rather than stored per crash, so it holds a single crash type
     * for the whole process. It starts at 0, which matches neither code.
     */
    public static int sCrashType;

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getThreadName() {
        return threadName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getClassName() {
        return className;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public boolean isForeground() {
        return isForeground;
    }

    public long getProcessId() {
        return processId;
    }

    public long getCrashTime() {
        return crashTime;
    }

    public String getCrashStack() {
        return crashStack;
    }

    public int getCrashCount() {
        return crashCount;
    }

    public String getProcessName() {
        return processName;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTag() {
        return tag;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getLogFile() {
        return logFile;
    }

    public String getDumpFile() {
        return dumpFile;
    }

    public String getExtraData() {
        return extraData;
    }

    public byte[] getAttachment() {
        return attachment;
    }
}
