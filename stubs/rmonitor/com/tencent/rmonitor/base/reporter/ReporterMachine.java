// Stand-in for the RMonitor performance monitor (the maker's): the report queue. Work runs on one
// background thread; a report goes out through the reporter set here (there is no report server),
// and with none set it is only logged.
package com.tencent.rmonitor.base.reporter;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.bugly.common.reporter.IReporter;
import com.tencent.bugly.common.reporter.data.ReportData;
import com.tencent.rmonitor.common.logger.Logger;

public class ReporterMachine {

    public static final ReporterMachine INSTANCE = new ReporterMachine();

    private volatile Handler handler;
    private volatile IReporter reporter;

    public synchronized void start() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("RMonitor_report");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public boolean isStart() {
        return handler != null;
    }

    public void setReporter(IReporter reporter) {
        this.reporter = reporter;
    }

    public void postDelayed(Runnable task, long delayMillis) {
        start();
        handler.postDelayed(task, delayMillis);
    }

    public boolean reportNow(ReportData reportData, IReporter.ReportCallback callback) {
        if (reportData == null) {
            return false;
        }
        IReporter target = reporter;
        if (target == null) {
            Logger.INSTANCE.i("RMonitor_report", "no reporter, dropped: ", reportData.getEventName());
            if (callback != null) {
                callback.onFailure(-1, "no reporter", 0, 0);
            }
            return false;
        }
        return target.reportNow(reportData, callback);
    }
}
