/*
 * Runs one tick of the report schedule: after five reports it stops the schedule through
 * ReportLogHelper, otherwise it marks reporting as running, sends "1,0,count" and raises the
 * count.
 */
package com.tencent.starprotocol.t;

import com.tencent.starprotocol.ByteData;

import java.util.TimerTask;

/**
 *  sdk report task work
 */
public final class ReportTask extends TimerTask {

    @Override
    public void run() {
        if (ReportLogHelper.getReportCount() == 5) {
            ReportLogHelper.stopReport();
            return;
        }
        ReportLogHelper.setRunning(true);
        ByteData.getInstance().report(12, ReportLogHelper.buildParams(1 , 0, ReportLogHelper.getReportCount()), 0);
        ReportLogHelper.incrementCount();
    }
}
