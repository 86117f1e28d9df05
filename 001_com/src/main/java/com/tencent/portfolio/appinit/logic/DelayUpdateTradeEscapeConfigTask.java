/*
 * Sets up the trade escape manager and then immediately asks it to refresh its escape
 * configuration, passing null as the refresh argument.
 */
package com.tencent.portfolio.appinit.logic;

import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.tradex.hs.escape.TradeEscapeManager;

/**
 * 延迟初始化交易逃生配置，并刷新一次配置
 */
public class DelayUpdateTradeEscapeConfigTask extends MainTask {

    @Override
    public void run() {
        PLog.log(PLogTag.TRADE_LOG, "延迟初始化任务 DelayUpdateTradeEscapeConfigTask 开始执行!");
        TradeEscapeManager.INSTANCE.setup();
        TradeEscapeManager.INSTANCE.refreshEscapeConfig(null);
    }
}
