/*
 * Launch task whose only work is calling CMarketData.shared() and discarding the result, so the
 * call matters only for obtaining the shared instance; it returns true for onlyInMainProcess and
 * needWait.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.module.launchtask.task.Task;

/**
 * @brief CMarketData 初始化
 */
public class InitMarketDataTask extends Task {

    @Override
    public void run() {
        CMarketData.shared();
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
