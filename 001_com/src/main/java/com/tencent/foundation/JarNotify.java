/*
 * Holds one process-wide report listener that callers set and read back; it is null until set.
 */
package com.tencent.foundation;

import com.tencent.foundation.framework.IReportListener;

/**
 * 基础库和其他业务库通知类
 */
public class JarNotify {
    private static IReportListener mReportListener;

    public static void setBossReportListener(IReportListener listener) {
        mReportListener = listener;
    }


    public static IReportListener bossReportListener() {
        return mReportListener;
    }
}
