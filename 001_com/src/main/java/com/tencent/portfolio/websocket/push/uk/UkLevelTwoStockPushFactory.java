/*
 * Maps a chart type to a new push agent: 100 gives the minute agent, 101 the five-day agent, and
 * any other value the K-line agent, so no type yields null.
 */
package com.tencent.portfolio.websocket.push.uk;

import com.tencent.portfolio.stockdetails.pushstockdetail.IPushAgent;

public class UkLevelTwoStockPushFactory {

    /**
     * 根据走势类型创建对应的推送合并类
     * @param type 走势类型
     */
    public static IPushAgent createPushAgent(int type) {
        switch (type) {
            case 100://分时
                return new UkStockMinutePushAgent();
            case 101://五日
                return new UkStockFiveDayPushAgent();
            default://K线
                return new UkStockKLinePushAgent();
        }
    }
}
