/*
 * Holds three timing values; each stays 0 unless TradePerformance parsed a cached number.
 */
package com.tencent.portfolio.tradex.hs.performance;

public class TradePerformanceData {
    /**
     * 切换到交易Tab的时间
     */
    public long switchTradeTabTime;

    /**
     * 获取绑定券商周期 (开始,结束)
     */
    public long getBoundBeginTime;
    public long getBoundEndTime;


}
