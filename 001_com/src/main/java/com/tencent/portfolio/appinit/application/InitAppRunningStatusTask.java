/*
 * Main-thread launch task that calls AppRunningStatus.shared() and discards the result, so the
 * shared instance is obtained during launch.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.module.launchtask.task.MainTask;

/**
 * 初始化应用运行状态单例
 */
@SuppressWarnings("UnusedDeclaration")
public class InitAppRunningStatusTask extends MainTask {

    @Override
    public void run() {
        AppRunningStatus.shared();
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public boolean needWait() {
        return true;
    }
}
