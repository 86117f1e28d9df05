/*
 * Holds the day's fund-flow trend for a Hong Kong stock as a list of per-moment samples. Each
 * sample has a label string, the stock price and the net, main and retail fund amounts.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import java.util.ArrayList;
import java.util.List;

class HKFundTodayTrendData {

    // 港股当日资金流数据结构
    List<TodayTrendItemData> todayTrendFundArray = new ArrayList<>();

    // 港股当日资金流时刻的数据
    static class TodayTrendItemData {

        String dataStr;
        double stockPrice;
        double netInflowFunds;
        double mainFunding;
        double retailFunding;

        @Override
        public String toString() {
            return "TodayTrendItemData{" +
                    "dataStr='" + dataStr + '\'' +
                    ", stockPrice=" + stockPrice +
                    ", netInflowFunds=" + netInflowFunds +
                    ", mainFunding=" + mainFunding +
                    ", retailFunding=" + retailFunding +
                    '}';
        }
    }

    @Override
    public String toString() {
        // The list starts empty, so printing before any sample is added shows an empty pair of
        // brackets.
        return "HKFundTodayTrendData{" +
                "todayTrendFundArray=" + todayTrendFundArray +
                '}';
    }
}
