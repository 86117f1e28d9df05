/*
 * Holds one fund entry for a stock pick as a date string and a fund value string. Only the value
 * has a getter, so the date is readable here only through toString.
 */
package com.tencent.portfolio.searchbox.data;

/*
选股单个基金对象
 */
public class SearchStockPickFundItemData {
    private String timeStr; // 日期
    private String fundValueStr; // 基金资产值

    public void setTimeStr(String str) {
        this.timeStr = str;
    }

    public String getFundValue() {
        return this.fundValueStr;
    }

    public void setFundValue(String str) {
        this.fundValueStr = str;
    }

    /**
     * Prints both fields in quotes; a null field prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "SearchStockPickFundItemData{" +
                "timeStr='" + timeStr + '\'' +
                ", fundValueStr='" + fundValueStr + '\'' +
                '}';
    }
}
