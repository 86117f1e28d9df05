/*
 * Deferred main-thread launch task that builds a TPNSManager around the application object and
 * calls registerPush once per run, without checking any result.
 */
package com.tencent.portfolio.appinit.logic;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.pushsdk.tpns.TPNSManager;

public class DelayInitThirdPushTask extends MainTask {
    @Override
    public void run() {
        // 在主线程执行
        QLog.dd("DispatcherLog", "延迟初始化任务 DelayInitThirdPushTask 开始执行!");

        TPNSManager tpnsManager = new TPNSManager(JarEnv.mApplication);
        tpnsManager.registerPush();
    }
}
