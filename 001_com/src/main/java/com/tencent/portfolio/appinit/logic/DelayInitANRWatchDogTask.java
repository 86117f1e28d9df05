/*
 * Starts a background ANR watchdog during delayed start-up and turns each detected main-thread
 * stall into one report. run creates the watchdog with a 5000 ms timeout, registers reportAnr as
 * its listener and starts it. reportAnr puts the result of getAnrLongMsg in front of the
 * watchdog's stack trace. getAnrLongMsg looks up the system's own not-responding entry for this
 * app's process. The combined text goes to the jank log, the crash reporter and the ANR log tag.
 */
package com.tencent.portfolio.appinit.logic;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.foundation.utility.smoothness.JankMonitorLog;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.module.launchtask.task.MainTask;

import java.util.List;

/**
 * ANR监控任务
 */
public class DelayInitANRWatchDogTask extends MainTask {
    @Override
    public void run() {
        ANRWatchDog anrWatchDog = new ANRWatchDog(5000);
        anrWatchDog.setANRListener(this::reportAnr).start();
    }

    private void reportAnr(ANRError e) {
        String stackTraceString = Log.getStackTraceString(e);
        String errMsg = this.getAnrLongMsg() + stackTraceString;
        if (TextUtils.isEmpty(errMsg)) return;

        JankMonitorLog.d(2, errMsg);
        CrashReport.postException(4, "ANRWatchDog", errMsg, null, null);
        PLog.log(PLogTag.ANR_LOG, errMsg);
    }

    private String getAnrLongMsg() {
        ActivityManager am = (ActivityManager) PConfigurationCore.sApplicationContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }
        List<ActivityManager.ProcessErrorStateInfo> errList = am.getProcessesInErrorState();
        if (errList == null) {
            return "";
        }
        for (ActivityManager.ProcessErrorStateInfo info : errList) {
            if ("com.tencent.portfolio".equals(info.processName)) {
                if (info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                    return info.longMsg;
                }
            }
        }
        // Reached when the system lists no not-responding entry for this process, so the report
        // carries the watchdog's stack trace alone.
        return "";
    }
}
