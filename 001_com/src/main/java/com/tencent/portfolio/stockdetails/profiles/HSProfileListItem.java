/*
 * Bundles the separately loaded data sections of one stock's profile page in a single holder that
 * other classes in this package fill and read. Each section has a getter and a setter that store
 * and return the reference as given, so a section that was never set reads as null. The one
 * exception is the performance trend setter, which reverses the list it receives in place.
 */
package com.tencent.portfolio.stockdetails.profiles;

import com.tencent.portfolio.stockdetails.stockholder.HSStockHolderGenItem;

import java.util.ArrayList;
import java.util.Collections;

class HSProfileListItem {
    private ProfileMainIndicators mainIndicators;  // 主要指标数据
    private ArrayList<ProfilesCorpListItem> corpList;  // 公司简介列表
    /**
     * Returned as stored, and null until setIncomesMainData has run.
     */
    private ProfilesIncomesMainData incomesMainData;
    // 股权结构
    private HSStockHolderGenItem stockHolderItem;
    // 高管
    private ArrayList<ExecutivePosition> executivePositions;
    /**
     * Kept apart from executivePositions, with its own getter and setter.
     */
    private ArrayList<CompanyExecutives> companyExecutives;
    // 行业对比
    private HsIndustryComparison industryComparison;
    // 分红配股
    private ArrayList<ProfilesBonusItem> bonusItems;
    // 业绩趋势
    private ArrayList<ProfilePerformanceTrendItem> trendDataList;
    // 募资比
    private HSFundraisingPercent fundraisingPercent;

    ArrayList<CompanyExecutives> getCompanyExecutives() {
        return companyExecutives;
    }

    void setCompanyExecutives(ArrayList<CompanyExecutives> companyExecutives) {
        this.companyExecutives = companyExecutives;
    }

    ProfileMainIndicators getMainIndicators() {
        return mainIndicators;
    }

    void setMainIndicators(ProfileMainIndicators mainIndicators) {
        this.mainIndicators = mainIndicators;
    }

    ArrayList<ProfilesCorpListItem> getCorpList() {
        return corpList;
    }

    void setCorpList(ArrayList<ProfilesCorpListItem> corpList) {
        this.corpList = corpList;
    }

    ProfilesIncomesMainData getIncomesMainData() {
        return incomesMainData;
    }

    void setIncomesMainData(ProfilesIncomesMainData item) {
        incomesMainData = item;
    }

    HSStockHolderGenItem getStockHolderItem() {
        return stockHolderItem;
    }

    void setStockHolderItem(HSStockHolderGenItem stockHolderItem) {
        this.stockHolderItem = stockHolderItem;
    }

    ArrayList<ExecutivePosition> getExecutivePositions() {
        return executivePositions;
    }

    void setExecutivePositions(ArrayList<ExecutivePosition> executivePositions) {
        this.executivePositions = executivePositions;
    }

    ArrayList<ProfilesBonusItem> getBonusItems() {
        return bonusItems;
    }

    void setBonusItems(ArrayList<ProfilesBonusItem> bonusItem) {
        this.bonusItems = bonusItem;
    }

    ArrayList<ProfilePerformanceTrendItem> getTrendDataList() {
        return trendDataList;
    }

    void setTrendDataList(ArrayList<ProfilePerformanceTrendItem> trendDataList) {
        this.trendDataList = trendDataList;
        // Reverses the caller's list in place, so the caller sees the new order too, and passing
        // the same list twice restores the original order. The argument must be non-null, since
        // Collections.reverse dereferences it.
        Collections.reverse(this.trendDataList);
    }

    HsIndustryComparison getIndustryComparison() {
        return industryComparison;
    }

    void setIndustryComparison(HsIndustryComparison industryComparison) {
        this.industryComparison = industryComparison;
    }

    /**
     * Unlike the other package-private accessors, this getter and setter pair is public.
     */
    public HSFundraisingPercent getFundraisingPercent() {
        return fundraisingPercent;
    }

    public void setFundraisingPercent(HSFundraisingPercent fundraisingPercent) {
        this.fundraisingPercent = fundraisingPercent;
    }

    @Override
    public String toString() {
        // The labels in this text do not match the field names, e.g. corpList prints as
        // companyProfileItem and industryComparison as mHsIndustryComparison.
        return "HSProfileListItem{" +
                "mainIndicatorsItem=" + mainIndicators +
                ", companyProfileItem=" + corpList +
                ", profilesIncomesMainData=" + incomesMainData +
                ", stockHolderGenItem=" + stockHolderItem +
                ", executivePositionItem=" + executivePositions +
                ", companyExecutivesItem=" + companyExecutives +
                ", mHsIndustryComparison=" + industryComparison +
                ", bonusItem=" + bonusItems +
                ", trendDataList=" + trendDataList +
                ", fundraisingPercent=" + fundraisingPercent +
                '}';
    }
}
