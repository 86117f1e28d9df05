/*
 * Launch task that calls TPCache.initEnv with no arguments when run, and returns true for
 * onlyInMainProcess and needWait.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.foundation.utility.TPCache;
import com.tencent.portfolio.module.launchtask.task.MainTask;

/**
 * @brief TPCache 模块 初始化
 */
public class InitTPCacheTask extends MainTask {
    @Override
    public void run() {
        TPCache.initEnv();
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
