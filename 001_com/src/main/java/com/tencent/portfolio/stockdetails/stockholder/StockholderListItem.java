/*
 * Bundles one StockholderGenItem with two lists of detail items into a single Serializable object.
 * Getters return the stored references themselves, so a caller's changes to a returned list alter
 * this object. Setters keep whatever reference they receive, including null.
 */
package com.tencent.portfolio.stockdetails.stockholder;

import java.io.Serializable;
import java.util.ArrayList;

public class StockholderListItem implements Serializable {
    /**
     * Writing this object succeeds only if the general item and every list element are
     * Serializable; otherwise Java throws NotSerializableException.
     */
    private static final long serialVersionUID = -6337292817548185787L;
    private StockholderGenItem SHGenItem; //股东人数通用部分，即增减股东和减少股东

    private ArrayList<StockholderContentItem> SHContentList; //股东人数详细list
    private ArrayList<StockholderFundConItem> SHFundContentList; //基金股东详细list

    public StockholderGenItem getSHGenItem() {
        return SHGenItem;
    }

    public void setSHGenItem(StockholderGenItem SHGenItem) {
        this.SHGenItem = SHGenItem;
    }

    public ArrayList<StockholderContentItem> getSHContentList() {
        return SHContentList;
    }

    public void setSHContentList(ArrayList<StockholderContentItem> SHContentList) {
        this.SHContentList = SHContentList;
    }

    public ArrayList<StockholderFundConItem> getSHFundContentList() {
        return SHFundContentList;
    }

    public void setSHFundContentList(ArrayList<StockholderFundConItem> SHFundContentList) {
        this.SHFundContentList = SHFundContentList;
    }
}
