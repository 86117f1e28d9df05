package com.tencent.portfolio.utils;

import android.app.Activity;
import android.content.Context;

import com.tencent.qmethod.monitor.PMonitor;

public class PMonitorUtil {
    /**
     * 初始化隐私监控
     */
    public static void initPrivacyMonitor(Context context) {
        PMonitor.setAllowPolicy(true);
        TPMmkvUtil.putBoolean("user_only_scan_mode", false);
    }

    /**
     * Marks a user's own action on this page for the privacy monitor (a tag named after the page, with the
     * time), so that what it records right after is seen as following from the user's choice.
     */
    public static void recordUserAction(Activity activity) {
        PMonitor.appendTag(activity.getClass().getSimpleName(), false, System.currentTimeMillis());
    }
}
