package com.tencent.tads.report;

import java.util.ArrayList;

/**
 * Defers reporter.pingMMA with both lists onto whichever executor runs this task.
 */
class SendListsTask implements Runnable {

    final SplashReporter reporter;
    final ArrayList firstList;
    final ArrayList secondList;

    SendListsTask(SplashReporter reporter, ArrayList firstList, ArrayList secondList) {
        this.reporter = reporter;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    public void run() {
        reporter.pingMMA(firstList, secondList);
    }
}
