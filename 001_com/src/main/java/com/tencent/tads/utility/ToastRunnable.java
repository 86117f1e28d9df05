/*
 * Shows a short toast with a fixed message through AdCoreUtils.CONTEXT, and is posted to the UI
 * thread by the cookie ping thread.
 */
package com.tencent.tads.utility;

import android.widget.Toast;

import com.tencent.adcore.utility.AdCoreUtils;

class ToastRunnable implements Runnable {

    ToastRunnable(CookiePingToastThread cookiePingToastThread,
                  String string) {
        this.thread = cookiePingToastThread;
        this.message = string;
    }

    public void run() {
        Toast.makeText(AdCoreUtils.CONTEXT, message,
                Toast.LENGTH_SHORT).show();
    }

    final CookiePingToastThread thread;
    final String message;
}
