/*
 * Reads the splash cache on a worker thread, then logs two timings: how long the read itself took
 * and how long since the given start time.
 */
package com.tencent.tads.manager;

import com.tencent.tads.utility.SplashCostAnalysis;

import java.util.concurrent.CountDownLatch;

class CacheReadTask implements Runnable {

    final TadManager owner;

    final CountDownLatch latch;

    final long startTime;

    CacheReadTask(TadManager owner, long startTime, CountDownLatch latch) {
        this.owner = owner;
        this.startTime = startTime;
        this.latch = latch;
    }

    @Override
    public void run() {
        long tick = SplashCostAnalysis.currentTimeMillis();
        owner.readSplashCache();
        SplashCostAnalysis.logCost("[TadManager.start] readSplashCache("
                + (SplashCostAnalysis.currentTimeMillis() - tick)
                + ")", SplashCostAnalysis.currentTimeMillis() - startTime);
        // Counted down only after the read and the log, so a thread waiting on this latch sees the
        // splash cache already loaded.
        latch.countDown();
    }
}
