/*
 * Adds one item to the reporter's body and saves the whole body, but only after BodyInitTask has
 * released preBodyLatch.
 */
package com.tencent.tads.report;

import com.tencent.adcore.utility.SLog;

import org.json.JSONObject;

class FillBodyTask implements Runnable {

    final SplashReporter reporter;
    final JSONObject item;

    FillBodyTask(SplashReporter reporter, JSONObject item) {
        this.reporter = reporter;
        this.item = item;
    }

    @Override
    public void run() {
        try {
            //等待之前的body加载完毕
            reporter.preBodyLatch.await();
        } catch (InterruptedException e) {
            SLog.e("SplashReporter", "fillIntoBody wait error.", e);
        }

        synchronized (reporter.bodyLock) {
            reporter.body.put(item);
            reporter.saveCurrentBody(reporter.body.toString());
        }
    }
}
