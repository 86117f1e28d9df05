/*
 * Logs a dispatcher start message and asks PMonitorManager to sync its user id, with no other work
 * or checks.
 */
package com.tencent.portfolio.appinit.logic;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.appinit.PMonitorManager;
import com.tencent.portfolio.module.launchtask.task.MainTask;

/**
 * 同步一下monitor的userid
 */
public class InitRightlyUserIdTask extends MainTask {
    @Override
    public void run() {
        QLog.dd("DispatcherLog", "延迟初始化任务DelayAddBuglyInfoTask开始执行!");
        PMonitorManager.getInstance().syncUserId();
    }
}
