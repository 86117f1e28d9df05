/*
 * Logs a dispatcher start message and records through LauncherConfig, using the application
 * context, that the app started normally.
 */
package com.tencent.portfolio.appinit.logic;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.LauncherConfig;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.module.launchtask.task.MainTask;

public class NormalStartTask extends MainTask {
    @Override
    public void run() {
        QLog.dd("DispatcherLog", "延迟初始化任务NormalStartTask开始执行!");
        LauncherConfig.setNormalStart(PConfigurationCore.sApplicationContext);
    }
}
