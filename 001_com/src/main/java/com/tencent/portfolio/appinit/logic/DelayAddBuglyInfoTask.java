/*
 * Startup MainTask whose only work, after a DispatcherLog call, is
 * BuglyManager.INSTANCE.addBugInfor.
 */
package com.tencent.portfolio.appinit.logic;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.appinit.BuglyManager;
import com.tencent.portfolio.module.launchtask.task.MainTask;

/**
 * 延迟初始化-Bugly添加额外信息
 */
public class DelayAddBuglyInfoTask extends MainTask {

    @Override
    public void run() {

        QLog.dd("DispatcherLog", "延迟初始化任务DelayAddBuglyInfoTask开始执行!");
        BuglyManager.INSTANCE.addBugInfor();
    }
}
