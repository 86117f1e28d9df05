package com.tencent.portfolio.shdynamic.log;

import android.widget.Toast;

class LogToastRunnable implements Runnable {
    final String log;

    LogToastRunnable(  String str) {
        this.log = str;

    }

    /**
     * Must run on a thread with a Looper, normally the main thread, because Toast needs one;
     * L.appContext must be set by then.
     */
    public void run() {
        // The 1 is Toast.LENGTH_LONG.
        Toast.makeText(L.appContext, this.log, 1).show();
    }
}
