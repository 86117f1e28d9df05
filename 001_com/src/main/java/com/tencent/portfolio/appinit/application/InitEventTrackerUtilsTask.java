/*
 * Main-thread launch task that connects EventTrackerUtils to the app's reporters. For each tracked
 * event, the itil string goes to CBossReporter and the sniff string goes to TPSniffer.
 */
package com.tencent.portfolio.appinit.application;

import android.text.TextUtils;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.eventtracker.EventReportHandler;
import com.tencent.eventtracker.utils.EventTrackerUtils;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.portfolio.module.launchtask.task.MainTask;

public class InitEventTrackerUtilsTask extends MainTask {
    @Override
    public void run() {
        EventTrackerUtils.init(mContext, new EventReportHandler() {
            @Override
            public void reportEvent(String sniff, String itil) {
                // The two values are handled independently. TextUtils.isEmpty treats null as
                // empty, so a missing value is skipped without affecting the other.
                if (!TextUtils.isEmpty(itil)) {
                    CBossReporter.reportEventName(itil);
                }
                if (!TextUtils.isEmpty(sniff)) {
                    TPSniffer.shared().recordLogForOther(sniff);
                }
            }
        });
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public boolean needWait() {
        return true;
    }
}
