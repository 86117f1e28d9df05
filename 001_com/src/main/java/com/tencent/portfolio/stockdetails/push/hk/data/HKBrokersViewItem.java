/*
 * One row of a broker display list. It is built either as a broker row from an id and a name, or
 * as a quote row from quote, buy/sell, hanging and stalls strings.
 */
package com.tencent.portfolio.stockdetails.push.hk.data;

public class HKBrokersViewItem {
    private String brokersId;
    private String brokersName;
    private int currentType;
    private String numberBuySell;
    private String numberOfHanging;
    private String quotes;
    private String stallsShowIndex = "";

    /**
     * Marks the item as type 1001. The quote fields stay null and stallsShowIndex stays empty.
     */
    public HKBrokersViewItem(String id, String name) {
        this.currentType = 1001;
        this.brokersId = id;
        this.brokersName = name;
    }

    /**
     * Marks the item as type 1002. The broker id and name stay null.
     */
    public HKBrokersViewItem(String quotes, String buySell, String hanging, String stalls) {
        this.currentType = 1002;
        this.quotes = quotes;
        this.numberBuySell = buySell;
        this.numberOfHanging = hanging;
        this.stallsShowIndex = stalls;
    }

    public String getQuotes() {
        return this.quotes;
    }

    public String getNumberBuySell() {
        return this.numberBuySell;
    }

    public String getStallsShowIndex() {
        return this.stallsShowIndex;
    }

    public String getBrokersId() {
        return this.brokersId;
    }

    public String getBrokersName() {
        return this.brokersName;
    }

    /**
     * Returns 1001 or 1002, which tells which constructor built the item, since no setter changes
     * the type afterwards.
     */
    public int getCurrentType() {
        return this.currentType;
    }

    @Override
    public String toString() {
        return "HKBrokersViewItem{mCurrentType=" + this.currentType + ", mQuotes='" + this.quotes + "', mNumberBuySell='" + this.numberBuySell + "', mNumberOfHanging='" + this.numberOfHanging + "', stallsShowIndex='" + this.stallsShowIndex + "', brokersId='" + this.brokersId + "', brokersName='" + this.brokersName + "'}";
    }
}
