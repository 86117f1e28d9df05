/*
 * Launch task that initialises TPToast with the application context held in PConfiguration, and
 * returns true for onlyInMainProcess and needWait.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.module.launchtask.task.MainTask;

/**
 * @brief ToastHelper 初始化
 */
public class InitToastTask extends MainTask {

    @Override
    public void run() {
        TPToast.initToast(PConfiguration.sApplicationContext);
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
