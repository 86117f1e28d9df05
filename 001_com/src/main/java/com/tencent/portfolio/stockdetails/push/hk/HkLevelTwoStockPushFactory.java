/*
 * Maps a chart type to a new push agent: 6 gives a minute agent, 7 a five-day agent, and any other
 * value a K-line agent.
 */
package com.tencent.portfolio.stockdetails.push.hk;

public class HkLevelTwoStockPushFactory {

    public static HkStockLevelTwoPushAgent createAgent(int type) {
        switch (type) {
            case 6:
                return new HkStockMinutePushAgent();
            case 7:
                return new HkStockFiveDayPushAgent();
            default:
                return new HkStockKLinePushAgent();
        }

    }

}
