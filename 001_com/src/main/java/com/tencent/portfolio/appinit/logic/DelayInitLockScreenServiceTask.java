/*
 * Registers the lock-screen configuration listener first, then starts the lock-screen monitor only
 * when the user's lock-screen switch is on and the local watchlist holds at least one stock.
 */
package com.tencent.portfolio.appinit.logic;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.util.PortfolioSettingUtils;
import com.tencent.portfolio.lockscreen.LockScreenLocalStocksManager;
import com.tencent.portfolio.lockscreen.LockScreenServiceManager;
import com.tencent.portfolio.module.launchtask.task.MainTask;

/**
 * 锁屏服务初始化放到延迟任务
 */
public class DelayInitLockScreenServiceTask extends MainTask {
    @Override
    public void run() {
        QLog.dd("DispatcherLog", "延迟初始化任务 DelayInitLockScreenServiceTask 开始执行!");
        // 锁屏服务无极开关
        LockScreenServiceManager.INSTANCE.setLockScreenConfigListener();
        // 锁屏显示数据来自本地自选股列表
        boolean isLocalStockListValid = LockScreenLocalStocksManager.INSTANCE.getStockList().size() > 0; // 本地自选合法

        // The listener above is registered before these checks, so it is in place even when the
        // monitor is not started on this run.
        if (!PortfolioSettingUtils.getInstance().isLockScreenOpen()) return; // 锁屏开关关闭
        if (!isLocalStockListValid) return; // 本地自选非法
        LockScreenServiceManager.INSTANCE.startLockScreenMonitor();
    }
}
