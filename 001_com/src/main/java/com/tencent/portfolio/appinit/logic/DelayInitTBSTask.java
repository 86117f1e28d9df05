/*
 * Startup MainTask that prepares the X5 web core through QbSdk. It enables whole-document drawing
 * for the system WebView on Lollipop and later, starts initX5Environment with a callback, and
 * forces the system WebView when the channel ID is "16". The callback's onViewInitFinished
 * prepares SHYWebViewPool and stores the TBS version in JarEnv.mQbSdkVersion.
 */
package com.tencent.portfolio.appinit.logic;

import android.os.Build;
import android.webkit.WebView;

import com.example.funcshymodule.SHYWebViewPool;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.smtt.sdk.QbSdk;

public class DelayInitTBSTask extends MainTask {

    @Override
    public void run() {

        QLog.dd("DispatcherLog", "延迟初始化任务 DelayInitTBSTask X5内核的环境初始化调用!");

        // enableSlowWholeDocumentDraw exists only from API 21 onward, hence this version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //允许系统WebView绘制整个网页内容
            WebView.enableSlowWholeDocumentDraw();
        }
        QbSdk.initX5Environment(JarConfig.sApplicationContext, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                QLog.dd("DispatcherLog", "onCoreInitFinished!");
            }

            @Override
            public void onViewInitFinished(boolean b) {
                SHYWebViewPool.getInstance().prepareContext(JarEnv.mApplication);
                JarEnv.mQbSdkVersion = QbSdk.getTbsVersion(JarConfig.sApplicationContext);
                QLog.dd("DispatcherLog", "onViewInitFinished JarEnv.mQbSdkVersion:" + JarEnv.mQbSdkVersion + " b:" + b);
            }
        });

        //google市场禁止通过X5内核远程下发。
        if (isGoogleMarket()) {
            QLog.de("webviewinit", "google市场，禁止掉X5内核远程下发。");
            QbSdk.forceSysWebView();
        }
    }

    private boolean isGoogleMarket() {
        // A null channel ID counts as not matching, so forceSysWebView is skipped.
        return PConfiguration.sChannelID != null && PConfiguration.sChannelID.equals("16");
    }
}
