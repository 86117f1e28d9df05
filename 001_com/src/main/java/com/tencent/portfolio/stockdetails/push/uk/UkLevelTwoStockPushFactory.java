/*
 * Maps a chart type number to a new UK push agent: 100 gives the minute agent, 101 the five-day
 * agent, and every other value the K-line agent.
 */
package com.tencent.portfolio.stockdetails.push.uk;

import com.tencent.portfolio.stockdetails.pushstockdetail.IPushAgent;

public class UkLevelTwoStockPushFactory {

    public static IPushAgent createPushAgent(int type) {
        switch (type) {
            case 100:
                return new UkStockMinutePushAgent();
            case 101:
                return new UkStockFiveDayPushAgent();
            default:
                return new UkStockKLinePushAgent();
        }
    }
}
