/*
 * Holds the holder rows for one reporting period. The request parser sets reportingPeriod from the
 * period's "date" and appends one HsStockHolder per row, in JSON order. Each field stays a string
 * exactly as the parser left it, and toString exists for logging.
 */
package com.tencent.portfolio.stockdetails.stockholder;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一期内的股东列表
 */
public class HsStockHolderList {
    /**
     * <p>
     * 报告期
     */
    public String reportingPeriod;

    /**
     * Starts empty, so a period with no rows still yields a usable list.
     */
    public List<HsStockHolder> holderList = new ArrayList<>();

    @Override
    public String toString() {
        return "HsStockHolderList{" +
                "reportingPeriod='" + reportingPeriod + '\'' +
                ", holderList=" + holderList +
                '}';
    }

    /**
     * stockHolderPercent has already been formatted to two decimals or "--" by the parser. The
     * other fields are raw strings, "" when absent.
     */
    public static class HsStockHolder {
        public String stockHolderName;//股东名称
        public String stockHolderPercent;//占比
        public String stockHolderChange;//变动
        public String stockHolderNew;//新进
        public String holdingNumbers; // 持股数

        @Override
        public String toString() {
            return "HsStockHolder{" +
                    "stockHolderName='" + stockHolderName + '\'' +
                    ", stockHolderPercent='" + stockHolderPercent + '\'' +
                    ", stockHolderChange='" + stockHolderChange + '\'' +
                    ", stockHolderNew='" + stockHolderNew + '\'' +
                    ", holdingNumbers='" + holdingNumbers + '\'' +
                    '}';
        }
    }
}
