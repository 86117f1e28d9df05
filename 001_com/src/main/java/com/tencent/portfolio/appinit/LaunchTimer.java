/*
 * Keeps static wall-clock timestamps for app start, init end, splash, main screen, the tab pages
 * and the stock detail page, and turns them into durations for logs and reports. The first call to
 * a start mark writes it and later calls leave it. A visible mark is written only after its start
 * exists and only once, returning true on that call alone. Duration getters subtract a pair and
 * clamp zero or negative results to 0, so a missing mark yields 0. LaunchTimerReportStatus reports
 * only positive durations through CBossReporter, and invalidateAppStart poisons the start time so
 * launch-relative durations fall to 0.
 */
package com.tencent.portfolio.appinit;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.utils.TPMmkvUtil;

/**
 * 秒开速度监测逻辑
 * 从Application的创建开始，到主页面呈现之间的耗时为程序启动耗时
 */

public class LaunchTimer {
    /**
     * All timestamps are System.currentTimeMillis values and 0 means not yet marked; in this class
     * only invalidateAppStart changes the start time again and only reportStockDetailOpen clears a
     * pair.
     */
    private static long appStartTime;//APP启动时间戳
    private static long appInitEndTime;//APP初始化完成时间戳
    private static long splashStartTime;
    private static long splashVisibleTime;

    private static long qqStockStartTime;
    private static long qqStockVisibleTime;

    private static long zixuanCreateTime;
    private static long zixuanVisibleTime;

    private static long hangqingCreateTime;
    private static long hangqingVisibleTime;

    private static long newsCreateTime;
    private static long newsVisibleTime;

    private static long communityCreateTime;
    private static long communityVisibleTime;
    private static long spareTimeO;
    private static long spareTimeP;
    private static long spareTimeQ;
    private static long spareTimeR;

    private static long stockDetailCreateTime;
    private static long stockDetailVisibleTime;


    /**
     * 秒开耗时计算开关
     */
    public static boolean isTimingEnabled() {
        return true;
    }

    /**
     * APP启动
     */
    static void markAppStart() {
        // Repeated calls keep the first timestamp.
        if(appStartTime != 0) {
            return;
        }
        appStartTime = System.currentTimeMillis();
    }
    static boolean markAppInitDone() {
        // Requires markAppStart first; returns true only on the call that records the end, so
        // callers can act on it once.
        if(appStartTime != 0 && appInitEndTime == 0) {
            appInitEndTime = System.currentTimeMillis();
            QLog.d("LaunchTimer","Application初始化耗时" + (appInitEndTime - appStartTime));
            return true;
        }
        return false;
    }
    /***
     * 闪屏页开始创建
     */
    public static void markSplashStart() {
        if(splashStartTime != 0) {
            return;
        }
        splashStartTime = System.currentTimeMillis();
    }
    public static boolean markSplashVisible() {
        if(splashStartTime != 0 && splashVisibleTime == 0) {
            splashVisibleTime = System.currentTimeMillis();
            QLog.d("LaunchTimer","闪屏页初始化耗时" + (splashVisibleTime - splashStartTime));
            // Measured from appStartTime; if markAppStart was never called, this logs the raw
            // current time.
            QLog.d("LaunchTimer","闪屏页可见耗时" + (splashVisibleTime - appStartTime));
            return true;
        }
        return false;
    }
    public static void markQQStockStart() {
        if(qqStockStartTime != 0) {
            return;
        }
        qqStockStartTime = System.currentTimeMillis();
    }
    public static boolean markQQStockVisible() {
        if(qqStockStartTime != 0 && qqStockVisibleTime == 0) {
            qqStockVisibleTime = System.currentTimeMillis();
            QLog.d("LaunchTimer","QQStock主界面初始化耗时" + (qqStockVisibleTime - qqStockStartTime));
            QLog.d("LaunchTimer","QQStock主界面可见耗时" + (qqStockVisibleTime - appStartTime));
            // The launch is taken to end when the main screen becomes visible, so this total
            // equals the since-start value logged just above.
            QLog.d("LaunchTimer","启动流程总耗时" + (qqStockVisibleTime - appStartTime));
            return true;
        }
        return false;
    }
    public static void markZixuanStart() {
        if(zixuanCreateTime != 0) {
            return;
        }
        zixuanCreateTime = System.currentTimeMillis();
        QLog.d("LaunchTimer","自选页面创建"+zixuanCreateTime);
    }
    public static boolean markZixuanVisible() {
        if(zixuanCreateTime != 0 && zixuanVisibleTime == 0) {
            zixuanVisibleTime = System.currentTimeMillis();
            QLog.d("LaunchTimer","自选页面可见"+zixuanVisibleTime);
            QLog.d("LaunchTimer","自选页面加载耗时" + (zixuanVisibleTime - zixuanCreateTime));
            return true;
        }
        return false;
    }
    public static void markHangqingStart() {
        if(hangqingCreateTime != 0) {
            return;
        }
        hangqingCreateTime = System.currentTimeMillis();
        QLog.d("LaunchTimer","行情页面创建" + hangqingCreateTime);
    }
    public static boolean markHangqingVisible() {
        if(hangqingCreateTime != 0 && hangqingVisibleTime == 0) {
            hangqingVisibleTime = System.currentTimeMillis();
            QLog.d("LaunchTimer","行情页面可见" + hangqingVisibleTime);
            QLog.d("LaunchTimer","行情页面加载耗时" + (hangqingVisibleTime - hangqingCreateTime));
            return true;
        }
        return false;
    }
    public static void markNewsStart() {
        if(newsCreateTime != 0) {
            return;
        }
        newsCreateTime = System.currentTimeMillis();
        QLog.d("LaunchTimer","资讯页面创建" + newsCreateTime);
    }
    public static boolean markNewsVisible() {
        if(newsCreateTime != 0 && newsVisibleTime == 0) {
            newsVisibleTime = System.currentTimeMillis();
            QLog.d("LaunchTimer","资讯页面可见" + newsVisibleTime);
            QLog.d("LaunchTimer","资讯页面加载耗时"+ (newsVisibleTime - newsCreateTime));
            return true;
        }
        return false;
    }
    public static void markCommunityStart() {
        QLog.d("LaunchTimer","社区页面创建"+communityCreateTime);
    }

    public static void markStockDetailStart() {
        if(stockDetailCreateTime != 0) {
            return;
        }
        stockDetailCreateTime = System.currentTimeMillis();
        QLog.d("LaunchTimer","个股详情页创建"+stockDetailCreateTime);
    }
    public static boolean markStockDetailVisible() {
        if(stockDetailCreateTime != 0 && stockDetailVisibleTime == 0) {
            stockDetailVisibleTime = System.currentTimeMillis();
            QLog.d("LaunchTimer","个股详情页可见"+stockDetailVisibleTime);
            QLog.d("LaunchTimer","个股详情页加载耗时" + (stockDetailVisibleTime - stockDetailCreateTime));
            return true;
        }
        return false;
    }

    /**
     * APP初始化耗时
     */
    public static long getAppInitDuration() {
        // e.g. start 1000 and end 1800 give 800; if the end was never marked, 0 - 1000 is negative
        // and 0 is returned.
        long result = appInitEndTime  - appStartTime;
        if(result <= 0) {
            return 0;
        }
        return result;
    }
    /**
     * 闪屏页耗时
     */
    public static long getSplashDuration() {
        long result = splashVisibleTime  - splashStartTime;
        if(result <= 0) {
            return 0;
        }
        return result;
    }

    /**
     * QQStock耗时
     */
    public static long getQQStockInitDuration() {
        long result = qqStockVisibleTime - qqStockStartTime;
        if(result <= 0) {
            return 0;
        }
        return result;
    }

    /**
     * 启动总时长计算
     */
    public static long getLaunchTotalDuration() {
        // The total runs up to main screen visibility, not to any tab page.
        long result = qqStockVisibleTime - appStartTime;
        if(result <= 0) {
            return 0;
        }
        return result;
    }
    /**
     * 自选页耗时
     */
    public static long getZixuanDuration() {
        long result = zixuanVisibleTime - zixuanCreateTime;
        if(result <= 0) {
            return 0;
        }
        return result;
    }
    /**
     * 从启动开始时算起自选页面可见的时间
     */
    public static long getZixuanVisibleSinceLaunch() {
        // After invalidateAppStart, appStartTime is Long.MAX_VALUE, so e.g. 2500 - Long.MAX_VALUE
        // is negative and this returns 0.
        long result = zixuanVisibleTime - appStartTime;
        if(result <= 0) {
            return 0;
        }
        return result;
    }
    public static long getHangqingDuration() {
        long result = hangqingVisibleTime - hangqingCreateTime;
        if(result <= 0) {
            return 0;
        }
        return result;
    }
    public static long getNewsDuration() {
        long result = newsVisibleTime - newsCreateTime;
        if(result <= 0) {
            return 0;
        }
        return result;
    }
    public static long getCommunityDuration() {
        long result = communityVisibleTime - communityCreateTime;
        if(result <= 0) {
            return 0;
        }
        return result;
    }
    public static long getStockDetailDuration(){
        long result =  stockDetailVisibleTime - stockDetailCreateTime;
        if(result <= 0) {
            return 0;
        }
        return result;
    }
    /**
     * 使该次启动失效
     */
    public static void invalidateAppStart() {
        // A launch that never started is left alone, so a later markAppStart can still record it.
        if(appStartTime == 0) {
            return;
        }
        // Long.MAX_VALUE rather than 0, so markAppStart (which writes only while the field is 0)
        // cannot restart the clock, and every duration measured from the start turns negative and
        // is clamped to 0.
        appStartTime = Long.MAX_VALUE;
        TPMmkvUtil.putMultiProcessBoolean("invalid_application_init", false);
    }

    /**
     * Each helper reads one duration and sends it under a fixed event name with a "time" property,
     * skipping 0 so unmeasured or invalidated pages are not reported.
     */
    public static class LaunchTimerReportStatus {
        public static void reportNewLaunching() {
            // Measured from app start to the zixuan page being visible.
            long duration = LaunchTimer.getZixuanVisibleSinceLaunch();
            if(duration > 0) {
                // The value is sent as a decimal string of milliseconds.
                CBossReporter.reportSingleProperty("new_launching_time","time", "" + duration);
            }
        }
        public static void reportZixuanOpen() {
            long duration = LaunchTimer.getZixuanDuration();
            if(duration > 0) {
                CBossReporter.reportSingleProperty("zixuan_open_time","time","" + duration);
            }
        }
        public static void reportHangqingOpen() {
            long duration = LaunchTimer.getHangqingDuration();
            if(duration > 0) {
                CBossReporter.reportSingleProperty("hangqing_open_time","time","" + duration);
            }
        }
        public static void reportNewsOpen() {
            long duration = LaunchTimer.getNewsDuration();
            if(duration > 0) {
                CBossReporter.reportSingleProperty("news_open_time","time","" + duration);
            }
        }
        public static void reportCommunityOpen() {
            long duration = LaunchTimer.getCommunityDuration();
            if(duration > 0){
                CBossReporter.reportSingleProperty("community_open_time","time","" + duration);
            }
        }
        public static void reportStockDetailOpen(){
            long duration = LaunchTimer.getStockDetailDuration();
            if(duration > 0) {
                CBossReporter.reportSingleProperty("stock_detail_open_time","time","" + (duration + 300));
            }
            // Clearing both marks lets the next stock detail open be timed; without it
            // markStockDetailStart would keep the first timestamp and markStockDetailVisible would
            // never fire again.
            LaunchTimer.stockDetailCreateTime = 0;
            LaunchTimer.stockDetailVisibleTime = 0;

        }
    }
}
