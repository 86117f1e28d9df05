/*
 * Main-thread launch task that clears AppLifeCycle's static state and installs a new AppLifeCycle
 * observer.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.applifecycle.AppLifeCycle;
import com.tencent.portfolio.module.launchtask.task.Task;

/**
 * 初始化AppLifecycle
 */
@SuppressWarnings("UnusedDeclaration")
public class InitAppLifeCycleTask extends Task {

    @Override
    public void run() {
        AppLifeCycle.clear();
        AppLifeCycle mAppLiftCycle = new AppLifeCycle();
        // The delay passed here is 15 * 1000, that is 15000.
        mAppLiftCycle.setForeBackGroundDelayNotifyTime(15 * 1000);
        // Registering on the Application makes the observer receive callbacks for every activity
        // in the process.
        JarEnv.mApplication.registerActivityLifecycleCallbacks(mAppLiftCycle);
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
