/*
 * Collects holding-ratio rows for one stock, each pairing a shareholding record with a K-line
 * item, plus the stock code and a description; HSFundDataRequest2 fills it.
 */
package com.tencent.portfolio.stockdetails.fundflow.data;

import com.tencent.portfolio.stockdetails.hkFunds.HKShareHoldingItem;

import java.util.ArrayList;

public class HsShareholdingRatio {

    /**
     * Public, and the parser appends to it directly; a row is added only when both of its parts
     * were parsed.
     */
    public ArrayList<HKShareHoldingItem> holdingItems = new ArrayList<>();
    private String stockCode;
    private String description;

    public HsShareholdingRatio() {
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "HsShareholdingRatio{" +
                "stockCodeStr='" + stockCode + '\'' +
                ", descriptionStr='" + description + '\'' +
                '}';
    }
}
