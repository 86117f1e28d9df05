/*
 * Holds one day's fund-flow figures for a Hong Kong stock: net inflow overall and for main force
 * and retail, the inflow and outflow of each group, and three price figures. All values are kept
 * as strings and assigned directly through the public fields; nothing here parses or checks them.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

// 港股当日资金流数据结构
class HKFundTodayFundData {
    public String netInflowMoney;
    public String netInflowMainForce; // 主力资金净流入
    public String netInflowRetail; // 散户资金净流入
    public String mainInflow;
    public String mainOutflow;
    public String retailInflow;
    public String retailOutflow;
    public String averagePriceToday; // 今日均价
    public String mainPriceToday;
    public String retailAveragePrice;

    @Override
    public String toString() {
        // An unset field prints as 'null' inside the quotes.
        return "HKFundTodayFundData{" +
                "netInflowMoney='" + netInflowMoney + '\'' +
                ", netInflowMainForce='" + netInflowMainForce + '\'' +
                ", netInflowRetail='" + netInflowRetail + '\'' +
                ", mainInflow='" + mainInflow + '\'' +
                ", mainOutflow='" + mainOutflow + '\'' +
                ", retailInflow='" + retailInflow + '\'' +
                ", retailOutflow='" + retailOutflow + '\'' +
                ", averagePriceToday='" + averagePriceToday + '\'' +
                ", mainPriceToday='" + mainPriceToday + '\'' +
                ", retailAveragePrice='" + retailAveragePrice + '\'' +
                '}';
    }
}
