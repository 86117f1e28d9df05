/*
 * Startup task that loads the lock-screen stock list from disk into LockScreenLocalStocksManager's
 * singleton.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.portfolio.lockscreen.LockScreenLocalStocksManager;
import com.tencent.portfolio.module.launchtask.task.MainTask;

public class InitLockScreenLocalDataTask extends MainTask {
    @Override
    public void run() {
        LockScreenLocalStocksManager.INSTANCE.readStockListFromDisk();
    }
}
