/*
 * Launch task that runs PortfolioLruStates.init(); isEnabled and needWait both always return true.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.portfolio.module.launchtask.task.Task;
import com.tencent.portfolio.stockdetails.PortfolioLruStates;

// 自选状态
public class InitPortfolioLruStatesTask extends Task {

    @Override
    public void run() {
        PortfolioLruStates.init();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
    @Override
    public boolean needWait() {
        return true;
    }
}
