package com.tencent.portfolio.utils;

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
}
