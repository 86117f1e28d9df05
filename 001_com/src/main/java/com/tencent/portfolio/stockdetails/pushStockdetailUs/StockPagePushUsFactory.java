/*
 * Returns a new push agent for each call: request type 11 gets the single-day minute agent, 12 the
 * five-day agent, and every other value the K-line agent.
 */
package com.tencent.portfolio.stockdetails.pushStockdetailUs;

public class StockPagePushUsFactory {
    public static StockPagePushUsAgent createAgent(int requestType) {
        switch (requestType){
            case 11:
                return new StockMinutePushUsAgent();
            case 12:
                return new StockMinute5dayPushUsAgent();
            default:
                return new StockKLinePushUsAgent();
        }
    }
}
