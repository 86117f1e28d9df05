/*
 * Carries one parsed response. Each field stays null until its setter is called, and the parser
 * calls a setter only when the JSON contains that section. Callers must therefore null-check every
 * getter, as the activity does before filling each section. Setters keep the given list reference
 * rather than copying it.
 */
package com.tencent.portfolio.stockdetails.stockholder;

import java.util.ArrayList;

/**
 * 股东股本数据
 */
public class HsStockholderData {
    private ArrayList<CapitalStructure> capitalStructureList;
    /**
     * Holds the per-date holder-count items, plus summary fields taken from the first item.
     */
    private ShareHoldersAmount shareHoldersAmount;

    /**
     * One HsStockHolderList per reporting period, for the circulating, top-ten and fund sections
     * respectively.
     */
    private ArrayList<HsStockHolderList> topCirculateHolderList;
    private ArrayList<HsStockHolderList> topTenHolderList;
    private ArrayList<HsStockHolderList> fundHolderList;


    public ArrayList<CapitalStructure> getCapitalStructureList() {
        return capitalStructureList;
    }

    public void setCapitalStructureList(ArrayList<CapitalStructure> capitalStructureList) {
        this.capitalStructureList = capitalStructureList;
    }

    public ArrayList<HsStockHolderList> getTopCirculateHolderList() {
        return topCirculateHolderList;
    }

    public void setTopCirculateHolderList(ArrayList<HsStockHolderList> topCirculateHolderList) {
        this.topCirculateHolderList = topCirculateHolderList;
    }

    public ShareHoldersAmount getShareHoldersAmount() {
        return shareHoldersAmount;
    }

    public void setShareHoldersAmount(ShareHoldersAmount shareHoldersAmount) {
        this.shareHoldersAmount = shareHoldersAmount;
    }

    public ArrayList<HsStockHolderList> getTopTenHolderList() {
        return topTenHolderList;
    }

    public void setTopTenHolderList(ArrayList<HsStockHolderList> topTenHolderList) {
        this.topTenHolderList = topTenHolderList;
    }

    public ArrayList<HsStockHolderList> getFundHolderList() {
        return fundHolderList;
    }

    public void setFundHolderList(ArrayList<HsStockHolderList> fundHolderList) {
        this.fundHolderList = fundHolderList;
    }

    /**
     * Joins each section's own toString output, for logging.
     */
    @Override
    public String toString() {
        return "HsStockholderData{" +
                "capitalStructureList=" + capitalStructureList +
                ", shareHoldersAmount=" + shareHoldersAmount +
                ", topCirculateHolderList=" + topCirculateHolderList +
                ", topTenHolderList=" + topTenHolderList +
                ", fundHolderList=" + fundHolderList +
                '}';
    }
}
