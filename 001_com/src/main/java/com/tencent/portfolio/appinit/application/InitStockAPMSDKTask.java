/*
 * Launch task that turns off APM debug mode and then initialises the APM library with the global
 * application from JarEnv; debug mode is set before init is called.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.apm.QQStockAPMLibrarySDK;
import com.tencent.portfolio.module.launchtask.task.Task;

/**
 * @brief APM SDK初始化
 */
public class InitStockAPMSDKTask extends Task {

    @Override
    public void run() {
        QQStockAPMLibrarySDK.setDebugMode(false);
        QQStockAPMLibrarySDK.init(JarEnv.mApplication);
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
