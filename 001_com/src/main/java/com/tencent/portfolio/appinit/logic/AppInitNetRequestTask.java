/*
 * Startup MainTask that fires two requests in turn: search-box activity info through
 * SearchHuodongManager, then the stocks that have price alerts through StockAlertManager.Shared,
 * called with a null argument.
 */
package com.tencent.portfolio.appinit.logic;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.logic.StockAlertManager;
import com.tencent.portfolio.huodong.SearchHuodongManager;
import com.tencent.portfolio.module.launchtask.task.MainTask;

public class AppInitNetRequestTask extends MainTask {

    @Override
    public void run() {

        QLog.dd("DispatcherLog", "延迟初始化任务 AppInitNetRequestTask 开始执行!");

        // 请求搜索活动信息
        QLog.dd("DispatcherLog", "延迟初始化任务 AppInitNetRequestTask --请求搜索框活动信息!");
        SearchHuodongManager.getInstance().requestHuodong();

        // 请求设置了股价提醒的股票
        QLog.dd("DispatcherLog", "延迟初始化任务 AppInitNetRequestTask --请求设置了股价提醒的股票!");
        StockAlertManager.Shared.getAlertStocks(null);
    }
}
