/*
 * Groups a stock's five comparison metrics with the report time, industry name and stock name. The
 * metrics are set one by one and read back only through the list made by buildIndicatorList, so
 * callers must set every indicator before building it.
 */
package com.tencent.portfolio.stockdetails.profiles;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 行业对比Bean类
 */
class HsIndustryComparison {

    /*上报日期*/
    private String reportedTime;

    /*行业名称*/
    private String industryName;

    /*股票名称*/
    private String stockName;

    /*每股收益*/
    private HsContrastIndicator earningsPerShareIndicator;

    /*每股净资产*/
    private HsContrastIndicator netAssetsPerShareIndicator;

    /*净资产收益率*/
    private HsContrastIndicator roeIndicator;

    /*营业收入(同比)*/
    private HsContrastIndicator operatingIncomeIndicator;

    /*净利润(同比)*/
    private HsContrastIndicator netProfitIndicator;

    /**
     * 对应指标的列表
     */
    private List<HsContrastIndicator> indicatorList;

    /**
     * Returns null until buildIndicatorList has run.
     */
    List<HsContrastIndicator> getIndicatorList() {
        return indicatorList;
    }

    String getReportedTime() {
        return reportedTime;
    }

    void setReportedTime(String reportedTime) {
        this.reportedTime = reportedTime;
    }

    String getIndustryName() {
        return industryName;
    }

    void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    void setEarningsPerShareIndicator(HsContrastIndicator earningsPerShareIndicator) {
        this.earningsPerShareIndicator = earningsPerShareIndicator;
    }

    void setNetProfitIndicator(HsContrastIndicator netProfitIndicator) {
        this.netProfitIndicator = netProfitIndicator;
    }

    void setOperatingIncomeIndicator(HsContrastIndicator operatingIncomeIndicator) {
        this.operatingIncomeIndicator = operatingIncomeIndicator;
    }

    void setRoeIndicator(HsContrastIndicator roeIndicator) {
        this.roeIndicator = roeIndicator;
    }

    void setNetAssetsPerShareIndicator(HsContrastIndicator netAssetsPerShareIndicator) {
        this.netAssetsPerShareIndicator = netAssetsPerShareIndicator;
    }

    String getStockName() {
        return stockName;
    }

    void setStockName(String stockName) {
        this.stockName = stockName;
    }

    /**
     * Builds a new list on every call in a fixed order: earnings per share, net assets per share,
     * return on equity, operating income, then net profit. Callers that use positions rely on this
     * order.
     */
    void buildIndicatorList() {

        indicatorList = new ArrayList<>();

        // Unset indicators are added as null entries, so the list always has five elements.
        indicatorList.add(this.earningsPerShareIndicator);

        indicatorList.add(this.netAssetsPerShareIndicator);

        indicatorList.add(this.roeIndicator);

        indicatorList.add(this.operatingIncomeIndicator);

        indicatorList.add(this.netProfitIndicator);
    }

    /**
     * The list is printed after the five fields, so every indicator appears twice once the list
     * has been built.
     */
    @Override
    public String toString() {
        return "HsIndustryComparison{" +
                "reportedTime='" + reportedTime + '\'' +
                ", industryName='" + industryName + '\'' +
                ", stockName='" + stockName + '\'' +
                ", earningsPerShareIndicator=" + earningsPerShareIndicator +
                ", netAssetsPerShareIndicator=" + netAssetsPerShareIndicator +
                ", roeIndicator=" + roeIndicator +
                ", operatingIncomeIndicator=" + operatingIncomeIndicator +
                ", netProfitIndicator=" + netProfitIndicator +
                ", mIndicatorList=" + indicatorList +
                '}';
    }

}
