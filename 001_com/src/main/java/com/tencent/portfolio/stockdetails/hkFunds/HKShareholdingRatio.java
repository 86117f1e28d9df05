/*
 * Holds the shareholding and short-sale series as two lists. Both are created empty in the
 * constructor, so they are never null unless a field is reassigned.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import java.util.ArrayList;

public class HKShareholdingRatio {

    public ArrayList<HKShareHoldingItem> shareHoldingArray;
    public ArrayList<HKShortSaleItem> shortSaleArray;

    public HKShareholdingRatio() {
        this.shareHoldingArray = new ArrayList<>();
        this.shortSaleArray = new ArrayList<>();
    }

    @Override
    public String toString() {
        return "HKShareholdingRatio{" +
                "shareHoldingArray=" + shareHoldingArray +
                ", shortSaleArray=" + shortSaleArray +
                '}';
    }
}
