package com.sensetime.ssidmobile.sdk;

/**
 * Holds only static native entry points. The license must be loaded before a detector can work,
 * otherwise the native side reports errors such as ST_ERR_LICENSE_NULL.
 */
public final class Launcher {
    /**
     * 加载授权文件
     *
     * @param license 授权文件内容
     * @throws STException 加载失败错误码
     * @see STException
     */
    public static native void loadLicense(String license) throws STException;

    /**
     * 在线申请授权
     */
    public static native String onlineActive(String appId) throws STException;

    /**
     * 获取引擎版本
     *
     * @return 引擎版本号
     */
    public static native String getCoreVersion();

    /**
     * 输出logcat
     */
    public static native void enableLogcat(boolean enableLogcat);
}
