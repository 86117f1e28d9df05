/*
 * Main-thread launch task that sets up the DaWangKa manager with the application.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.appinit.DaWangKaManager;
import com.tencent.portfolio.module.launchtask.task.Task;

public class InitDaWangKaTask extends Task {

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public boolean needWait() {
        return true;
    }

    @Override
    public String taskTag() {
        return "大王卡SDK初始化";
    }

    @Override
    public void run() {
        // initKingCard runs before checkKingCardOrder, so the order check works on a manager that
        // has already been set up.
        DaWangKaManager.getInstance().initKingCard(JarEnv.mApplication);
        DaWangKaManager.getInstance().checkKingCardOrder();
    }
}
