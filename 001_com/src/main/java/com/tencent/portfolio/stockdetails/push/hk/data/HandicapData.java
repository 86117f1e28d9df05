/*
 * One price level of a handicap queue. The quote, buy/sell count and hanging count are strings,
 * and the percentage is a double.
 */
package com.tencent.portfolio.stockdetails.push.hk.data;

public class HandicapData {
    private String numberBuySell;
    private String numberOfHanging;
    /**
     * Stays 0.0 until set, while the string fields stay null.
     */
    private double numberPercent;
    private String quotes;

    public String getQuotes() {
        return this.quotes;
    }

    public void setQuotes(String mQuotes) {
        this.quotes = mQuotes;
    }

    public String getNumberBuySell() {
        return this.numberBuySell;
    }

    public void setNumberBuySell(String mNumberBuySell) {
        this.numberBuySell = mNumberBuySell;
    }

    public String getNumberOfHanging() {
        return this.numberOfHanging;
    }

    public void setNumberOfHanging(String mNumberOfHanging) {
        this.numberOfHanging = mNumberOfHanging;
    }

    public double getNumberPercent() {
        return this.numberPercent;
    }

    /**
     * Stored without any range check, so any double, including a negative value or NaN, is kept.
     */
    public void setNumberPercent(double mNumberPercent) {
        this.numberPercent = mNumberPercent;
    }

    @Override
    public String toString() {
        return "HandicapData{mQuotes='" + this.quotes + "', mNumberBuySell='" + this.numberBuySell + "', mNumberOfHanging='" + this.numberOfHanging + "', mNumberPercent=" + this.numberPercent + '}';
    }
}
