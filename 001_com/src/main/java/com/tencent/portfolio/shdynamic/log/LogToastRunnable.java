/*
 * When run, shows its stored text as a long Toast using L.appContext.
 */
package com.tencent.portfolio.shdynamic.log;

import android.widget.Toast;

class LogToastRunnable implements Runnable {
    final String log;

    LogToastRunnable(  String str) {
        this.log = str;

    }

    public void run() {
        Toast.makeText(L.appContext, this.log, Toast.LENGTH_LONG).show();
    }
}
