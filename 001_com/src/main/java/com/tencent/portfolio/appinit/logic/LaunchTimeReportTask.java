/*
 * Reports app launch timing through CBossReporter. It reads four durations from LaunchTimer:
 * application init, splash, stock activity init and total. Each positive one is sent as its own
 * single-property event. All four are logged, and one combined event is sent only when all four
 * are positive. The values are copied into fields on each run, so the latest run's values stay on
 * the instance.
 */
package com.tencent.portfolio.appinit.logic;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.appinit.LaunchTimer;
import com.tencent.portfolio.module.launchtask.task.MainTask;

public class LaunchTimeReportTask extends MainTask {

    /**
     * Each field starts at 0, which the checks below treat as not reportable; run() overwrites all
     * four before any report.
     */
    private long launchStockApplicationTime = 0;
    private long launchSplashActivityTime = 0;
    private long launchStockActivityTime = 0;
    private long launchTimeTotal = 0; // 应用启动总耗时

    public LaunchTimeReportTask() {
    }

    @Override
    public void run() {
        launchStockApplicationTime = LaunchTimer.getAppInitDuration();
        launchSplashActivityTime = LaunchTimer.getSplashDuration();
        launchStockActivityTime = LaunchTimer.getQQStockInitDuration();
        launchTimeTotal = LaunchTimer.getLaunchTotalDuration();

        //单独上报四条指标
        if (launchStockApplicationTime > 0) {
            CBossReporter.reportSingleProperty("launch_stock_application_time","launch_stock_application_time", String.valueOf(launchStockApplicationTime));
        }
        // A duration of 0 or less skips only its own event. It is still logged below.
        if (launchSplashActivityTime > 0) {
            CBossReporter.reportSingleProperty("launch_splash_activity_time","launch_splash_activity_time", String.valueOf(launchSplashActivityTime));
        }
        if (launchStockActivityTime > 0) {
            CBossReporter.reportSingleProperty("launch_stock_activity_time","launch_stock_activity_time", String.valueOf(launchStockActivityTime));
        }
        if (launchTimeTotal > 0) {
            CBossReporter.reportSingleProperty("launch_time_total","launch_time_total", String.valueOf(launchTimeTotal));
        }

        // 查看 DispatcherLog
        QLog.d("DispatcherLog", "run: launch_stock_application_time:" + launchStockApplicationTime);
        QLog.d("DispatcherLog", "run: launch_splash_activity_time:" + launchSplashActivityTime);
        QLog.d("DispatcherLog", "run: launch_stock_activity_time:" + launchStockActivityTime);
        QLog.d("DispatcherLog", "run: launch_time_total:" + launchTimeTotal);

        //一条事件上报四条指标
        if(launchStockApplicationTime > 0 && launchSplashActivityTime > 0 && launchStockActivityTime > 0 && launchTimeTotal > 0){
            // Reached only when every duration is positive. If, say, the splash time is 0, the
            // other three single events are still sent above, but this combined event is not.
            CBossReporter.reportFourProperties("launch_time_param", "launch_stock_application_time", String.valueOf(launchStockApplicationTime),
                    "launch_splash_activity_time", String.valueOf(launchSplashActivityTime), "launch_stock_activity_time",
                    String.valueOf(launchStockActivityTime), "launch_time_total", String.valueOf(launchTimeTotal));
        }
    }
}
