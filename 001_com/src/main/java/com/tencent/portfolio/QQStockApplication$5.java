/*
 * The application's splashCheckTask, posted when login state 1283 arrives, leads to
 * WXReLoginActivity. While the splash activity is the last valid activity, it reposts itself every
 * second. Otherwise it starts the screen from that activity, or from the application context when
 * no valid activity exists.
 */
package com.tencent.portfolio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.login.ui.WXReLoginActivity;

class QQStockApplication$5 implements Runnable {
    final QQStockApplication this$0;

    QQStockApplication$5(QQStockApplication this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        Activity activity = this.this$0.peakLastValidActivity();
        if (activity != null) {
            QLog.d("splash--", "splashactivity !=null");
            Intent intent;
            // splashCheckTask is the only instance created, so this is a self-repost every 1000 ms
            // until the splash activity is no longer the last valid one. Without a handler, the
            // check simply stops.
            if (activity instanceof CSplashActivity) {
                QLog.d("splash--", "splashactivity !=null 1");
                if (this.this$0.mainHandler2 != null) {
                    this.this$0.mainHandler2.postDelayed(this.this$0.splashCheckTask, 1000);
                    return;
                }
                return;
            }
            QLog.d("splash--", "splashactivity !=null 2");
            intent = new Intent(activity, WXReLoginActivity.class);
            QLog.d("login_trace", "intent = new Intent(activity, WXReLoginActivity.class);");
            activity.startActivity(intent);
            return;
        }
        QLog.d("splash--", "splashactivity ==null");
        // Only the application-context path adds an empty Bundle and sets this flag; the activity
        // path starts its intent plain.
        Intent intent2 = new Intent(this.this$0.getApplicationContext(), WXReLoginActivity.class);
        intent2.putExtras(new Bundle());
        intent2.setFlags(268435456);
        this.this$0.startActivity(intent2);
        QLog.d("login_trace", "intent = new Intent(getApplicationContext(), WXReLoginActivity.class");
    }
}
