/*
 * Startup task that, when the launch framework runs it, initializes the manager holding the stocks
 * for which related funds can be looked up, flagged as not waited on and main-thread.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.portfolio.module.launchtask.task.Task;
import com.tencent.portfolio.stockdetails.relatedFund.RelatedFundSupportStockManager;

public class GetFundSupportStocksTask extends Task {
    @Override
    public String taskTag() {
        return "获取支持的相关基金信息";
    }

    @Override
    public void run() {
        RelatedFundSupportStockManager.init();// 支持查相关基金的股票列表
    }

    @Override
    public boolean needWait() {
        return false;
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
