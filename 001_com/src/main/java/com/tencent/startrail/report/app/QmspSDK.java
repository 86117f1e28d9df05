/*
 * Public entry points: a switch for the debug flag in LogUtil2, and a configuration call that
 * starts the whole SDK.
 */
package com.tencent.startrail.report.app;

import android.content.Context;

import com.tencent.startrail.report.util.LogUtil2;

public class QmspSDK extends SdkBase {
    /**
     * 日志逻辑开关
     */
    public static void setDebugEnabled(boolean debug) {
        LogUtil2.debugEnabled = debug;
    }

    /**
     * 初始化 SDK 的公共接口
     */
    public static int saveConfig(android.content.Context context, String appID, String appKey, String releaseVersion,
                                 String releaseChannel, String buildVersion) {
        // Although named saveConfig, this runs full startup and returns its status: 0 success, 1
        // null context, 3 exception.
        return startSdk(context, appID, appKey, releaseVersion, releaseChannel, buildVersion);
    }
}
