/*
 * Runnable that AdCoreReporter.start submits to initialize the shared AdCookieManager off the
 * caller's thread, logging how many milliseconds that took.
 */
package com.tencent.adcore.report;

import com.tencent.adcore.service.AdCookieManager;
import com.tencent.adcore.utility.SLog;

class InitCookiesWorker implements Runnable {
    final AdCoreReporter reporter;

    InitCookiesWorker(AdCoreReporter reporter) {
        this.reporter = reporter;
    }

    public void run() {
        long start = System.currentTimeMillis();
        AdCookieManager.getInstance().init();
        SLog.d("AdCoreReporter", "initCookies cost: " + (System.currentTimeMillis() - start));
    }
}
