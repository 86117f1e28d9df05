/*
 * Holds the price alert parsed from the first "price" row: the stock code plus high, low and
 * change thresholds, kept as strings.
 */
package com.tencent.portfolio.alertsetting.request;

import java.io.Serializable;

public class AlertSettingHistoryPriceItem implements Serializable{

    private static final long serialVersionUID = -9163193362971603523L;
    private String stockCode;
    /**
     * High and low prices arrive with trailing zeros trimmed and stay null when the server sent
     * "0.000" or "0.00". percentTo stays null for "-1.00".
     */
    private String priceHighTo;
    private String priceLowTo;
    private String percentTo;

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getPriceHighTo() {
        return priceHighTo;
    }

    public void setPriceHighTo(String priceHighTo) {
        this.priceHighTo = priceHighTo;
    }

    public String getPriceLowTo() {
        return priceLowTo;
    }

    public void setPriceLowTo(String priceLowTo) {
        this.priceLowTo = priceLowTo;
    }

    public String getPercentTo() {
        return percentTo;
    }

    public void setPercentTo(String percentTo) {
        this.percentTo = percentTo;
    }
}
