/*
 * Startup task that initializes the manager of US stock codes which support research reports,
 * flagging itself to the launch framework as not waited on and as main-thread.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.portfolio.module.launchtask.task.Task;
import com.tencent.portfolio.stockdetails.analysis.UsAnalysisSupportStockManager;

public class GetUsAnalysisSupportStocksTask extends Task {
    @Override
    public String taskTag() {
        return "获取支持研报的美股代码列表信息";
    }

    @Override
    public void run() {
        UsAnalysisSupportStockManager.initialize();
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
