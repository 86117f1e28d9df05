/*
 * Startup task that, when needReset is true, queues a widget reset on the main looper so
 * PortfolioWidgetProvider resets its widgets with the application context.
 */
package com.tencent.portfolio.appinit.application;

import android.os.Handler;
import android.os.Looper;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.appwidgetnew2.PortfolioWidgetProvider;
import com.tencent.portfolio.module.launchtask.task.MainTask;

public class ResetWidgetTask extends MainTask {
    private boolean needReset;

    @Override
    public void run() {
        if (needReset)
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    PortfolioWidgetProvider.resetWidget(PConfigurationCore.sApplicationContext);
                }
            });
    }
}
