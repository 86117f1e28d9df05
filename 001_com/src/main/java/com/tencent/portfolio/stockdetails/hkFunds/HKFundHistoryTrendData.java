/*
 * Holds the daily fund series that HKFundDataRequest parses from the "history" array, with one
 * HistoryFundData per entry in response order.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import java.util.ArrayList;
import java.util.List;

public class HKFundHistoryTrendData {
    /**
     * Starts as an empty list so the parser can add rows without a null check.
     */
    public List<HistoryFundData> historyFundDataList = new ArrayList<>();

    @Override
    public String toString() {
        return "HKFundHistoryTrendData{" +
                "historyFundDataArray=" + historyFundDataList +
                '}';
    }

    /**
     * Holds one day's values. The numbers stay 0.0 when their cell is blank or the row is short,
     * and date stays null for a short or non-array row.
     */
    public static class HistoryFundData {
        public String date;
        public double netInflowOfFunds;             // 净流入资金
        public double totalNetCapitalInflow;        // 深股通/沪港通（总）净流入资金
        public double netCapitalInflow;             // 	深/沪股通 净流入资金
        public double industryAverageNetInflow;     // 行业平均净流入资金
        public double stockPrice;                      // 股价

        @Override
        public String toString() {
            return "HistoryFundData{" +
                    "data='" + date + '\'' +
                    ", netInflowOfFunds='" + netInflowOfFunds + '\'' +
                    ", totalNetCapitalInflow='" + totalNetCapitalInflow + '\'' +
                    ", netCapitalInflow='" + netCapitalInflow + '\'' +
                    ", industryAverageNetInflow='" + industryAverageNetInflow + '\'' +
                    ", stockPrice='" + stockPrice + '\'' +
                    '}';
        }
    }
}
