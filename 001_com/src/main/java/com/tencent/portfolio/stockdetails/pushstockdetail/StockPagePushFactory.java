/*
 * Builds a new StockPagePushAgent subclass instance on each call, chosen by an integer type code.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail;

public class StockPagePushFactory {
    public static StockPagePushAgent createAgent(int type) {
        StockPagePushAgent agent;
        switch (type) {
            case 0:
                agent = new StockMinutePushAgent();
                break;
            case 1:
                agent = new StockMinute5dayPushAgent();
                break;
            // Any code other than 0 or 1, negatives included, yields StockKLinePushAgent.
            default:
                agent = new StockKLinePushAgent();
                break;
        }
        return agent;
    }
}
