/*
 * Launch task that, when run, starts the boss reporting set up by JarNotifyHelper, and returns
 * true for both onlyInMainProcess and needWait.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.portfolio.appinit.JarNotifyHelper;
import com.tencent.portfolio.module.launchtask.task.MainTask;

/**
 * @brief JarNotifyHelper 模块相 初始化
 */
public class InitJarNotifyHelperTask extends MainTask {

    @Override
    public void run() {
        JarNotifyHelper.initBossReport();
    }

    @Override
    public boolean onlyInMainProcess() {
        return true;
    }

    @Override
    public boolean needWait() {
        return true;
    }
}
