/*
 * Loads the saved report body and, when one exists, swaps it into reporter.body under bodyLock.
 */
package com.tencent.tads.report;

import com.tencent.adcore.utility.SLog;

import org.json.JSONArray;

class BodyInitTask implements Runnable {

    final SplashReporter reporter;

    BodyInitTask(SplashReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        JSONArray lastBody = reporter.loadBody();
        if (lastBody != null) {
            synchronized (reporter.bodyLock) {
                reporter.body = lastBody;
                SLog.d("SplashReporter", "last body init finished, body: " + reporter.body);
            }
        }
        // This runs even when nothing was loaded, so FillBodyTask, which waits on preBodyLatch, is
        // released either way.
        reporter.preBodyLatch.countDown();
    }
}
