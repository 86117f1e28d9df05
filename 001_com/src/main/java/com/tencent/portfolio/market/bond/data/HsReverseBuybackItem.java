/*
 * Holds one reverse buyback quote row. Each field is a string copied from one key of a response
 * object, and each starts empty. toString prints all seven fields.
 */
package com.tencent.portfolio.market.bond.data;

public class HsReverseBuybackItem {
    public String bondMarket = "";
    public String bondCode = "";
    public String bondName = "";
    public String bondFullName = "";
    public String bondStatus = "";
    public String bondPrice = "";
    /**
     * This is the raw text of the response's change field; nothing here parses it into a number.
     */
    public String bondQuoteChange = "";

    @Override
    public String toString() {
        return "HsReverseBuybackItem{" +
                "bondMarket='" + bondMarket + '\'' +
                ", bondCode='" + bondCode + '\'' +
                ", bondName='" + bondName + '\'' +
                ", bondFullName='" + bondFullName + '\'' +
                ", bondStatus='" + bondStatus + '\'' +
                ", bondPrice='" + bondPrice + '\'' +
                ", bondQuoteChange='" + bondQuoteChange + '\'' +
                '}';
    }
}
