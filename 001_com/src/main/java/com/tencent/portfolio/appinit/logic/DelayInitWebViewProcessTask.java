/*
 * Starts the WebView process service from the application context and, when the remote-control
 * dynamic data carries one, passes along the JavaScript-bridge whitelist.
 */
package com.tencent.portfolio.appinit.logic;

import android.content.Intent;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.webview.WebViewProcessService;

/**
 * 启动WebView进程服务
 */
public class DelayInitWebViewProcessTask extends MainTask {
    @Override
    public void run() {
        // 在主线程执行
        Intent intent = new Intent(JarEnv.mApplication.getApplicationContext(), WebViewProcessService.class);
        // Either dynamicData or its whitelist may be null; the intent then has no
        // "jsbridge_whitelist" extra.
        if ((RemoteControlAgentCenter.getInstance().dynamicData != null) && (RemoteControlAgentCenter.getInstance().dynamicData.mJsBridgeWhiteList != null)) {
            intent.putStringArrayListExtra("jsbridge_whitelist", RemoteControlAgentCenter.getInstance().dynamicData.mJsBridgeWhiteList);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On Android, startService can throw IllegalStateException when the app is not allowed to
        // start a service, for example from the background. The error is only logged and launch
        // continues without the service.
        try {
            JarEnv.mApplication.startService(intent);

            QLog.dd("DispatcherLog", "延迟初始化任务 DelayInitWebViewProcessTask startService 成功!");
        } catch (IllegalStateException e) {
            QLog.e("DispatcherLog", "DelayInitWebViewProcessTask startService cause exception!!!");
        }
    }
}
