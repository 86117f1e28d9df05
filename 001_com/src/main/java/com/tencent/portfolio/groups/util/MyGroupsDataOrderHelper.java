/*
 * Filters and sorts a portfolio group's items into new group objects, reading the source group's
 * item list without changing it. generateFilterGroupData keeps the items that match a filterType.
 * generateSortGroupData picks one of twenty-two private routines from sortType and sortOrder. Each
 * routine copies the group metadata with forkGroupData and resets the shared bucket lists with
 * clearAllData. It then puts each item either into a status or kind bucket or into an
 * insertion-sorted list, and appends the sorted list and then the buckets in a fixed order. The
 * buckets are fields of the one enum instance, so every sort reuses them and their contents last
 * only until the next clearAllData.
 */
package com.tencent.portfolio.groups.util;

import com.example.func_basegeneralmodule.uiconfig.BaseConstants;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.groups.data.DataQueryParam;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.stockdetails.exchange.ExchangeRateDataCenter;

import java.util.ArrayList;

/**
 * INSTANCE is the only instance and owns the bucket lists below, so every instance method runs
 * against the same lists; only getExgUnitType is static and needs no instance.
 */
public enum MyGroupsDataOrderHelper {
    INSTANCE;

    /**
     * Unit codes that getExgUnitType returns as the literals 1 to 4; getSortBarginCount treats
     * code 3 specially and the other three alike.
     */
    public static final int EXGUNIT_GU = 2;
    public static final int EXGUNIT_NUM = 1;
    public static final int EXGUNIT_SHOU = 3;
    public static final int EXGUNIT_YUAN = 4;
    /**
     * Holds the items that take part in the value comparison, kept in order after each insertion.
     * Its starting capacity comes from BaseConstants.sStockListLimit, but clearAllData replaces it
     * with a default-sized list before any sort fills it.
     */
    ArrayList<PortfolioGroupItem> mAfterSortItems = new ArrayList<>(BaseConstants.sStockListLimit);
    /**
     * Status buckets: items with mStockStatus 'S' go here, and the next three lists take 'D', 'U'
     * and 'Z' items through isStockDropped, isStockUnListed and isStockPause. Each sort routine
     * chooses where these buckets sit in its output.
     */
    ArrayList<PortfolioGroupItem> mSuspendItems = new ArrayList<>(16);
    ArrayList<PortfolioGroupItem> mQuitItems = new ArrayList<>(16);
    ArrayList<PortfolioGroupItem> mUnlistItems = new ArrayList<>(16);
    ArrayList<PortfolioGroupItem> mPausedItems = new ArrayList<>(16);
    /**
     * Kind buckets for items where isZS, isHBJJ, isJJ, isZQ or isQZ is true. Only the market value
     * sorts fill all five; the percent and price change sorts also use mHBJJItems.
     */
    ArrayList<PortfolioGroupItem> mIndexItems = new ArrayList<>(16);
    ArrayList<PortfolioGroupItem> mHBJJItems = new ArrayList<>(16);
    ArrayList<PortfolioGroupItem> mJJItems = new ArrayList<>(16);
    ArrayList<PortfolioGroupItem> mZQItems = new ArrayList<>(16);
    ArrayList<PortfolioGroupItem> mQZItems = new ArrayList<>(16);
    /**
     * Items whose sort field fails its isNormal test, or for market value is near zero; they come
     * right after the ranked items in every routine that fills them.
     */
    ArrayList<PortfolioGroupItem> mUnSupportItems = new ArrayList<>(16);

    /**
     * Returns a group holding only the items that match dataQueryParam.filterType, in their source
     * order. It returns the input itself when there is nothing to filter, and null when a filter
     * is asked for on a null group.
     */
    public PortfolioGroupData generateFilterGroupData(PortfolioGroupData portfolioGroupData, DataQueryParam dataQueryParam) {
        // A null query or filterType 0 means no filtering: the caller gets back the very same
        // object it passed in, not a copy, and that object is null if the input was null.
        if (dataQueryParam != null && dataQueryParam.filterType != 0) {
            if (portfolioGroupData != null) {
                // The fork carries metadata only, so the loop adds matching items one at a time. A
                // filterType outside 1 to 5 matches no branch and yields an empty group that still
                // has the source's ID, name and other metadata.
                PortfolioGroupData filteredGroupData = forkGroupData(portfolioGroupData);
                // size is read once from the source list; the loop only reads that list and writes
                // to the fork, so the count stays valid.
                int size = portfolioGroupData.mGroupItems.size();
                for (int i = 0; i < size; i++) {
                    // The market type comes from the stock code. filterType and market type do not
                    // match number for number: filterType 4 keeps market type 5, and filterType 5
                    // ignores market type and keeps any item where isFund holds.
                    int marketType = portfolioGroupData.mGroupItems.get(i).mStock.mStockCode.getMarketType();
                    // filterType 1 is served by two branches: market type 1 items that are neither
                    // isFund nor isPT, and, further down, market type 6 items where isFtCN holds.
                    // For example, an isFund item on market type 1 fails here, is not filterType
                    // 5, and is left out.
                    if (dataQueryParam.filterType == 1 && marketType == 1 && !portfolioGroupData.mGroupItems.get(i).mStock.isFund() && !portfolioGroupData.mGroupItems.get(i).mStock.isPT()) {
                        filteredGroupData.mGroupItems.add(portfolioGroupData.mGroupItems.get(i));
                    } else if (dataQueryParam.filterType == 2 && marketType == 2) {
                        filteredGroupData.mGroupItems.add(portfolioGroupData.mGroupItems.get(i));
                    } else if (dataQueryParam.filterType == 3 && marketType == 3) {
                        filteredGroupData.mGroupItems.add(portfolioGroupData.mGroupItems.get(i));
                    } else if (dataQueryParam.filterType == 4 && marketType == 5) {
                        filteredGroupData.mGroupItems.add(portfolioGroupData.mGroupItems.get(i));
                    } else if (dataQueryParam.filterType == 5 && portfolioGroupData.mGroupItems.get(i).mStock.isFund()) {
                        filteredGroupData.mGroupItems.add(portfolioGroupData.mGroupItems.get(i));
                    } else if (dataQueryParam.filterType == 1 && marketType == 6 && portfolioGroupData.mGroupItems.get(i).mStock.isFtCN()) {
                        filteredGroupData.mGroupItems.add(portfolioGroupData.mGroupItems.get(i));
                    }
                }
                // The returned group is a new object, so adding or removing its items does not
                // touch the source list, though both lists share the same item objects.
                return filteredGroupData;
            }
            // A non-zero filter on a null group gives null rather than an empty group, so callers
            // must handle null here.
            return null;
        }
        return portfolioGroupData;
    }

    /**
     * Maps a sort request to one of the sort routines below. Each routine returns a new group
     * whose list starts with the ranked items and ends with items that could not be ranked, so the
     * size always matches the source.
     */
    public PortfolioGroupData generateSortGroupData(PortfolioGroupData portfolioGroupData, DataQueryParam dataQueryParam) {
        // Both inputs are needed, and the routines read srcGroupData fields at once, so either
        // being null ends the call with null.
        if (portfolioGroupData == null || dataQueryParam == null) {
            return null;
        }
        // sortType picks the field: 1 mStockPrice, 2 mStockWavePercent, 3 mStockMarketValue, 4
        // mStockWaveValue, 5 stockZDFY, 6 mBarginCount through getSortBarginCount, 7 mStockHSL, 8
        // marketRate, 9 jingRate, 10 roe, 11 roa. Any other sortType falls to the default and
        // returns null.
        switch (dataQueryParam.sortType) {
            case 1:
                // sortOrder 2 calls the routine that puts smaller values first, and 1 the routine
                // that puts larger values first. Any other sortOrder skips sorting and returns
                // portfolioGroupData.clone().
                return dataQueryParam.sortOrder == 2 ? generatePriceAescGroupData(portfolioGroupData) : dataQueryParam.sortOrder == 1 ? generatePriceDescGroupData(portfolioGroupData) : portfolioGroupData.clone();
            case 2:
                return dataQueryParam.sortOrder == 2 ? generatePercentAescGroupData(portfolioGroupData) : dataQueryParam.sortOrder == 1 ? generatePercentDescGroupData(portfolioGroupData) : portfolioGroupData.clone();
            case 3:
                return dataQueryParam.sortOrder == 2 ? generateMarketValueAescGroupData(portfolioGroupData) : dataQueryParam.sortOrder == 1 ? generateMarketValueDescGroupData(portfolioGroupData) : portfolioGroupData.clone();
            case 4:
                return dataQueryParam.sortOrder == 2 ? generatePriceChangeAescGroupData(portfolioGroupData) : dataQueryParam.sortOrder == 1 ? generatePriceChangeDescGroupData(portfolioGroupData) : portfolioGroupData.clone();
            case 5:
                return dataQueryParam.sortOrder == 2 ? generateZDFYearAescGroupData(portfolioGroupData) : dataQueryParam.sortOrder == 1 ? generateZDFYearDescGroupData(portfolioGroupData) : portfolioGroupData.clone();
            case 6:
                return dataQueryParam.sortOrder == 2 ? generateCJLAescGroupData(portfolioGroupData) : dataQueryParam.sortOrder == 1 ? generateCJLDescGroupData(portfolioGroupData) : portfolioGroupData.clone();
            case 7:
                return dataQueryParam.sortOrder == 2 ? generateHSLAescGroupData(portfolioGroupData) : dataQueryParam.sortOrder == 1 ? generateHSLDescGroupData(portfolioGroupData) : portfolioGroupData.clone();
            case 8:
                return dataQueryParam.sortOrder == 2 ? generateMarketRateAescGroupData(portfolioGroupData) : dataQueryParam.sortOrder == 1 ? generateMarketRateDescGroupData(portfolioGroupData) : portfolioGroupData.clone();
            case 9:
                return dataQueryParam.sortOrder == 2 ? generateJingRateAescGroupData(portfolioGroupData) : dataQueryParam.sortOrder == 1 ? generateJingRateDescGroupData(portfolioGroupData) : portfolioGroupData.clone();
            case 10:
                return dataQueryParam.sortOrder == 2 ? generateRoeAescGroupData(portfolioGroupData) : dataQueryParam.sortOrder == 1 ? generateRoeDescGroupData(portfolioGroupData) : portfolioGroupData.clone();
            case 11:
                return dataQueryParam.sortOrder == 2 ? generateRoaAescGroupData(portfolioGroupData) : dataQueryParam.sortOrder == 1 ? generateRoaDescGroupData(portfolioGroupData) : portfolioGroupData.clone();
            default:
                return null;
        }
    }

    /**
     * Ranks items by mStockPrice from smallest to largest. Suspended, paused, dropped and unlisted
     * items are kept out of the ranking and appended after it in that order.
     */
    private PortfolioGroupData generatePriceAescGroupData(PortfolioGroupData srcGroupData) {
        // Fork before clearAllData; both must come before the loop, because the buckets are shared
        // fields and anything left from the previous sort would be appended to this result.
        PortfolioGroupData groupData = forkGroupData(srcGroupData);
        ArrayList<PortfolioGroupItem> srcGroupDatas = srcGroupData.mGroupItems;
        clearAllData();
        for (PortfolioGroupItem item : srcGroupDatas) {
            // The first test that matches wins, so each item lands in exactly one list. Status
            // tests come before the price comparison, so items in those states never affect the
            // price order.
            if (isStockSuspension(item.mStock)) {
                mSuspendItems.add(item);
            } else if (isStockDropped(item.mStock)) {
                mQuitItems.add(item);
            } else if (isStockUnListed(item.mStock)) {
                mUnlistItems.add(item);
            } else if (isStockPause(item.mStock)) {
                mPausedItems.add(item);
            } else {
                // Linear insertion sort: walk the sorted list and insert before the first entry
                // whose price is higher, so the list stays ascending after each item. Reading size
                // once is sound because the list only grows at the insertion, which ends the walk.
                int size = mAfterSortItems.size();
                int position = 0;
                boolean isAdded = false;
                while (true) {
                    if (position >= size) {
                        break;
                    }
                    PortfolioGroupItem temp = mAfterSortItems.get(position);
                    // Example: sorted prices [10, 12] and a new price 11. At position 0, 11 < 10
                    // fails and the prices are not equal; at position 1, 11 < 12 holds, so the
                    // item goes in at index 1, giving [10, 11, 12].
                    if (item.mStock.mStockPrice.doubleValue < temp.mStock.mStockPrice.doubleValue) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    // Prices within 1e-10 count as equal, and the tie goes to the smaller code
                    // string from toString(12). An equal price with a larger code moves on past
                    // this entry, so ties end up ordered by code whatever the input order.
                    if (Math.abs(item.mStock.mStockPrice.doubleValue - temp.mStock.mStockPrice.doubleValue) < 1.0E-10d && item.mStock.mStockCode.toString(12).compareTo(temp.mStock.mStockCode.toString(12)) < 0) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    position++;
                }
                // No higher entry was found, which includes the first item placed into an empty
                // list, so the item goes at the end.
                if (!isAdded) {
                    mAfterSortItems.add(item);
                }
            }
        }
        // Output order: ranked items, then suspended, paused, dropped and unlisted, each bucket in
        // source order. addAll copies the references into the new list, so later clearAllData
        // calls leave this result as it is.
        groupData.mGroupItems.addAll(mAfterSortItems);
        groupData.mGroupItems.addAll(mSuspendItems);
        groupData.mGroupItems.addAll(mPausedItems);
        groupData.mGroupItems.addAll(mQuitItems);
        groupData.mGroupItems.addAll(mUnlistItems);
        return groupData;
    }

    /**
     * Ranks items by mStockPrice from largest to smallest, with the same status buckets as the
     * ascending price sort. Ties are still broken with the smaller code first, and paused items
     * come before suspended ones in the output.
     */
    private PortfolioGroupData generatePriceDescGroupData(PortfolioGroupData srcGroupData) {
        PortfolioGroupData groupData = forkGroupData(srcGroupData);
        ArrayList<PortfolioGroupItem> srcGroupDatas = srcGroupData.mGroupItems;
        clearAllData();
        for (PortfolioGroupItem item : srcGroupDatas) {
            if (isStockSuspension(item.mStock)) {
                mSuspendItems.add(item);
            } else if (isStockDropped(item.mStock)) {
                mQuitItems.add(item);
            } else if (isStockUnListed(item.mStock)) {
                mUnlistItems.add(item);
            } else if (isStockPause(item.mStock)) {
                mPausedItems.add(item);
            } else {
                int size = mAfterSortItems.size();
                int position = 0;
                boolean isAdded = false;
                while (true) {
                    if (position >= size) {
                        break;
                    }
                    PortfolioGroupItem temp = mAfterSortItems.get(position);
                    // Example: sorted [12, 10] and a new price 11. 11 > 12 fails at position 0 and
                    // 11 > 10 holds at position 1, so the list becomes [12, 11, 10].
                    if (item.mStock.mStockPrice.doubleValue > temp.mStock.mStockPrice.doubleValue) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    // The tie rule is the same as in the ascending sort: equal prices keep codes
                    // in ascending order even though the values run downward.
                    if (Math.abs(item.mStock.mStockPrice.doubleValue - temp.mStock.mStockPrice.doubleValue) < 1.0E-10d && item.mStock.mStockCode.toString(12).compareTo(temp.mStock.mStockCode.toString(12)) < 0) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    position++;
                }
                if (!isAdded) {
                    mAfterSortItems.add(item);
                }
            }
        }
        groupData.mGroupItems.addAll(mAfterSortItems);
        // Paused items come before suspended ones here, the reverse of the ascending price sort; a
        // change to one order does not carry over to the other.
        groupData.mGroupItems.addAll(mPausedItems);
        groupData.mGroupItems.addAll(mSuspendItems);
        groupData.mGroupItems.addAll(mQuitItems);
        groupData.mGroupItems.addAll(mUnlistItems);
        return groupData;
    }

    /**
     * Ranks items by mStockWavePercent from smallest to largest. Items where isHBJJ holds are set
     * aside right after the suspension test and listed straight after the ranked items.
     */
    private PortfolioGroupData generatePercentAescGroupData(PortfolioGroupData srcGroupData) {
        PortfolioGroupData groupData = forkGroupData(srcGroupData);
        ArrayList<PortfolioGroupItem> srcGroupDatas = srcGroupData.mGroupItems;
        clearAllData();
        for (PortfolioGroupItem item : srcGroupDatas) {
            if (isStockSuspension(item.mStock)) {
                mSuspendItems.add(item);
            } else if (item.mStock.isHBJJ()) {
                mHBJJItems.add(item);
            } else if (isStockDropped(item.mStock)) {
                mQuitItems.add(item);
            } else if (isStockUnListed(item.mStock)) {
                mUnlistItems.add(item);
            } else if (isStockPause(item.mStock)) {
                mPausedItems.add(item);
            } else {
                int size = mAfterSortItems.size();
                int position = 0;
                boolean isAdded = false;
                while (true) {
                    if (position >= size) {
                        break;
                    }
                    PortfolioGroupItem temp = mAfterSortItems.get(position);
                    // No isNormal test guards this field, so every item that reaches this point is
                    // ranked by its raw doubleValue. Example: sorted [-1.2, 3.5] and a new 0.0 go
                    // in at index 1.
                    if (item.mStock.mStockWavePercent.doubleValue < temp.mStock.mStockWavePercent.doubleValue) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    if (Math.abs(item.mStock.mStockWavePercent.doubleValue - temp.mStock.mStockWavePercent.doubleValue) < 1.0E-10d && item.mStock.mStockCode.toString(12).compareTo(temp.mStock.mStockCode.toString(12)) < 0) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    position++;
                }
                if (!isAdded) {
                    mAfterSortItems.add(item);
                }
            }
        }
        groupData.mGroupItems.addAll(mAfterSortItems);
        // Output order: ranked, isHBJJ, paused, suspended, dropped, unlisted.
        groupData.mGroupItems.addAll(mHBJJItems);
        groupData.mGroupItems.addAll(mPausedItems);
        groupData.mGroupItems.addAll(mSuspendItems);
        groupData.mGroupItems.addAll(mQuitItems);
        groupData.mGroupItems.addAll(mUnlistItems);
        return groupData;
    }

    /**
     * Ranks items by mStockWavePercent from largest to smallest, with the same bucket tests as the
     * ascending percent sort. Suspended items come before paused ones in the output, the reverse
     * of the ascending version.
     */
    private PortfolioGroupData generatePercentDescGroupData(PortfolioGroupData srcGroupData) {
        PortfolioGroupData groupData = forkGroupData(srcGroupData);
        ArrayList<PortfolioGroupItem> srcGroupDatas = srcGroupData.mGroupItems;
        clearAllData();
        for (PortfolioGroupItem item : srcGroupDatas) {
            if (isStockSuspension(item.mStock)) {
                mSuspendItems.add(item);
            } else if (item.mStock.isHBJJ()) {
                mHBJJItems.add(item);
            } else if (isStockDropped(item.mStock)) {
                mQuitItems.add(item);
            } else if (isStockUnListed(item.mStock)) {
                mUnlistItems.add(item);
            } else if (isStockPause(item.mStock)) {
                mPausedItems.add(item);
            } else {
                int size = mAfterSortItems.size();
                int position = 0;
                boolean isAdded = false;
                while (true) {
                    if (position >= size) {
                        break;
                    }
                    PortfolioGroupItem temp = mAfterSortItems.get(position);
                    // Example: sorted [3.5, -1.2] and a new 0.0. 0.0 > 3.5 fails and 0.0 > -1.2
                    // holds, so it sits at index 1.
                    if (item.mStock.mStockWavePercent.doubleValue > temp.mStock.mStockWavePercent.doubleValue) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    if (Math.abs(item.mStock.mStockWavePercent.doubleValue - temp.mStock.mStockWavePercent.doubleValue) < 1.0E-10d && item.mStock.mStockCode.toString(12).compareTo(temp.mStock.mStockCode.toString(12)) < 0) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    position++;
                }
                if (!isAdded) {
                    mAfterSortItems.add(item);
                }
            }
        }
        groupData.mGroupItems.addAll(mAfterSortItems);
        groupData.mGroupItems.addAll(mHBJJItems);
        // Suspended items come before paused ones here, while the ascending percent sort lists
        // paused first.
        groupData.mGroupItems.addAll(mSuspendItems);
        groupData.mGroupItems.addAll(mPausedItems);
        groupData.mGroupItems.addAll(mQuitItems);
        groupData.mGroupItems.addAll(mUnlistItems);
        return groupData;
    }

    /**
     * Ranks items by mStockMarketValue from smallest to largest, converting values through
     * ExchangeRateDataCenter when the group allows it. Kind tests (isZS, isZQ, isQZ, isHBJJ, isJJ)
     * run before status tests, and there is no suspension test, so mSuspendItems stays empty and
     * 'S' items are ranked with the rest.
     */
    private PortfolioGroupData generateMarketValueAescGroupData(PortfolioGroupData srcGroupData) {
        // Read once before the loop: conversion applies only when enableMarketValueSort finds a
        // multi-market group and loaded exchange-rate data. Either every ranked item is converted
        // or none is.
        boolean holdUsd = enableMarketValueSort(srcGroupData);
        PortfolioGroupData groupData = forkGroupData(srcGroupData);
        ArrayList<PortfolioGroupItem> srcGroupDatas = srcGroupData.mGroupItems;
        clearAllData();
        for (PortfolioGroupItem item : srcGroupDatas) {
            // An item that passes a kind test is bucketed whatever its status, since the status
            // tests come later in the chain.
            if (item.mStock.isZS()) {
                mIndexItems.add(item);
            } else if (item.mStock.isZQ()) {
                mZQItems.add(item);
            } else if (item.mStock.isQZ()) {
                mQZItems.add(item);
            } else if (item.mStock.isHBJJ()) {
                mHBJJItems.add(item);
            } else if (item.mStock.isJJ()) {
                mJJItems.add(item);
            } else if (isStockDropped(item.mStock)) {
                mQuitItems.add(item);
            } else if (isStockUnListed(item.mStock)) {
                mUnlistItems.add(item);
            } else if (isStockPause(item.mStock)) {
                mPausedItems.add(item);
            } else if (!item.mStock.mStockMarketValue.isNormal || Math.abs(item.mStock.mStockMarketValue.doubleValue) < 1.0E-8d) {
                mUnSupportItems.add(item);
            } else {
                if (holdUsd) {
                    // The item returned by convertMarketValue replaces the loop variable, so that
                    // returned item is what gets compared and placed in the output. The zero test
                    // above was made on the value before conversion.
                    item = ExchangeRateDataCenter.getInstance().convertMarketValue(item);
                }
                int size = mAfterSortItems.size();
                int position = 0;
                boolean isAdded = false;
                while (true) {
                    if (position >= size) {
                        break;
                    }
                    PortfolioGroupItem temp = mAfterSortItems.get(position);
                    // Entries already in the sorted list were converted the same way when they
                    // were inserted, so while holdUsd is true all compared values share one basis.
                    if (item.mStock.mStockMarketValue.doubleValue < temp.mStock.mStockMarketValue.doubleValue) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    if (Math.abs(item.mStock.mStockMarketValue.doubleValue - temp.mStock.mStockMarketValue.doubleValue) < 1.0E-10d && item.mStock.mStockCode.toString(12).compareTo(temp.mStock.mStockCode.toString(12)) < 0) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    position++;
                }
                if (!isAdded) {
                    mAfterSortItems.add(item);
                }
            }
        }
        // Output order: ranked, unranked values, suspended (always empty here), paused, dropped,
        // then the kind buckets (isZS, isHBJJ, isJJ, isZQ, isQZ), and unlisted last.
        groupData.mGroupItems.addAll(mAfterSortItems);
        groupData.mGroupItems.addAll(mUnSupportItems);
        groupData.mGroupItems.addAll(mSuspendItems);
        groupData.mGroupItems.addAll(mPausedItems);
        groupData.mGroupItems.addAll(mQuitItems);
        groupData.mGroupItems.addAll(mIndexItems);
        groupData.mGroupItems.addAll(mHBJJItems);
        groupData.mGroupItems.addAll(mJJItems);
        groupData.mGroupItems.addAll(mZQItems);
        groupData.mGroupItems.addAll(mQZItems);
        groupData.mGroupItems.addAll(mUnlistItems);
        return groupData;
    }

    /**
     * Ranks items by mStockMarketValue from largest to smallest. The bucket tests, the conditional
     * conversion and the order of buckets after the ranked list are the same as in the ascending
     * market value sort.
     */
    private PortfolioGroupData generateMarketValueDescGroupData(PortfolioGroupData srcGroupData) {
        // As in the ascending version, this flag is fixed for the whole call, so mixing converted
        // and raw values in one result cannot happen.
        boolean holdUsd = enableMarketValueSort(srcGroupData);
        PortfolioGroupData groupData = forkGroupData(srcGroupData);
        ArrayList<PortfolioGroupItem> srcGroupDatas = srcGroupData.mGroupItems;
        clearAllData();
        for (PortfolioGroupItem item : srcGroupDatas) {
            if (item.mStock.isZS()) {
                mIndexItems.add(item);
            } else if (item.mStock.isZQ()) {
                mZQItems.add(item);
            } else if (item.mStock.isQZ()) {
                mQZItems.add(item);
            } else if (item.mStock.isHBJJ()) {
                mHBJJItems.add(item);
            } else if (item.mStock.isJJ()) {
                mJJItems.add(item);
            } else if (isStockDropped(item.mStock)) {
                mQuitItems.add(item);
            } else if (isStockUnListed(item.mStock)) {
                mUnlistItems.add(item);
            } else if (isStockPause(item.mStock)) {
                mPausedItems.add(item);
            } else if (!item.mStock.mStockMarketValue.isNormal || Math.abs(item.mStock.mStockMarketValue.doubleValue) < 1.0E-8d) {
                mUnSupportItems.add(item);
            } else {
                if (holdUsd) {
                    // The converted item, not the source item, goes into the result list, and the
                    // comparisons below read its values.
                    item = ExchangeRateDataCenter.getInstance().convertMarketValue(item);
                }
                int size = mAfterSortItems.size();
                int position = 0;
                boolean isAdded = false;
                while (true) {
                    if (position >= size) {
                        break;
                    }
                    PortfolioGroupItem temp = mAfterSortItems.get(position);
                    // Example: sorted [300.0, 100.0] and a new 200.0. 200 > 300 fails and 200 >
                    // 100 holds, so the list becomes [300, 200, 100].
                    if (item.mStock.mStockMarketValue.doubleValue > temp.mStock.mStockMarketValue.doubleValue) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    if (Math.abs(item.mStock.mStockMarketValue.doubleValue - temp.mStock.mStockMarketValue.doubleValue) < 1.0E-10d && item.mStock.mStockCode.toString(12).compareTo(temp.mStock.mStockCode.toString(12)) < 0) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    position++;
                }
                if (!isAdded) {
                    mAfterSortItems.add(item);
                }
            }
        }
        groupData.mGroupItems.addAll(mAfterSortItems);
        groupData.mGroupItems.addAll(mUnSupportItems);
        groupData.mGroupItems.addAll(mSuspendItems);
        groupData.mGroupItems.addAll(mPausedItems);
        groupData.mGroupItems.addAll(mQuitItems);
        groupData.mGroupItems.addAll(mIndexItems);
        groupData.mGroupItems.addAll(mHBJJItems);
        groupData.mGroupItems.addAll(mJJItems);
        groupData.mGroupItems.addAll(mZQItems);
        groupData.mGroupItems.addAll(mQZItems);
        groupData.mGroupItems.addAll(mUnlistItems);
        return groupData;
    }

    /**
     * Ranks items by mStockWaveValue from smallest to largest. It treats isHBJJ items as the
     * percent sorts do and does not test isNormal on the field.
     */
    private PortfolioGroupData generatePriceChangeAescGroupData(PortfolioGroupData srcGroupData) {
        PortfolioGroupData groupData = forkGroupData(srcGroupData);
        ArrayList<PortfolioGroupItem> srcGroupDatas = srcGroupData.mGroupItems;
        clearAllData();
        for (PortfolioGroupItem item : srcGroupDatas) {
            if (isStockSuspension(item.mStock)) {
                mSuspendItems.add(item);
            } else if (item.mStock.isHBJJ()) {
                mHBJJItems.add(item);
            } else if (isStockDropped(item.mStock)) {
                mQuitItems.add(item);
            } else if (isStockUnListed(item.mStock)) {
                mUnlistItems.add(item);
            } else if (isStockPause(item.mStock)) {
                mPausedItems.add(item);
            } else {
                int size = mAfterSortItems.size();
                int position = 0;
                boolean isAdded = false;
                while (true) {
                    if (position >= size) {
                        break;
                    }
                    PortfolioGroupItem temp = mAfterSortItems.get(position);
                    // Example: sorted [-0.5, 0.8] and a new -0.5 whose code string is smaller than
                    // the first entry's. The values are equal within 1e-10, so the new item is
                    // inserted at index 0.
                    if (item.mStock.mStockWaveValue.doubleValue < temp.mStock.mStockWaveValue.doubleValue) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    if (Math.abs(item.mStock.mStockWaveValue.doubleValue - temp.mStock.mStockWaveValue.doubleValue) < 1.0E-10d && item.mStock.mStockCode.toString(12).compareTo(temp.mStock.mStockCode.toString(12)) < 0) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    position++;
                }
                if (!isAdded) {
                    mAfterSortItems.add(item);
                }
            }
        }
        groupData.mGroupItems.addAll(mAfterSortItems);
        groupData.mGroupItems.addAll(mHBJJItems);
        // Both price change directions list suspended before paused, unlike the price and percent
        // pairs, whose two directions differ.
        groupData.mGroupItems.addAll(mSuspendItems);
        groupData.mGroupItems.addAll(mPausedItems);
        groupData.mGroupItems.addAll(mQuitItems);
        groupData.mGroupItems.addAll(mUnlistItems);
        return groupData;
    }

    /**
     * Ranks items by mStockWaveValue from largest to smallest. Apart from the reversed comparison
     * it matches the ascending price change sort, including the output order.
     */
    private PortfolioGroupData generatePriceChangeDescGroupData(PortfolioGroupData srcGroupData) {
        PortfolioGroupData groupData = forkGroupData(srcGroupData);
        ArrayList<PortfolioGroupItem> srcGroupDatas = srcGroupData.mGroupItems;
        clearAllData();
        for (PortfolioGroupItem item : srcGroupDatas) {
            if (isStockSuspension(item.mStock)) {
                mSuspendItems.add(item);
            } else if (item.mStock.isHBJJ()) {
                mHBJJItems.add(item);
            } else if (isStockDropped(item.mStock)) {
                mQuitItems.add(item);
            } else if (isStockUnListed(item.mStock)) {
                mUnlistItems.add(item);
            } else if (isStockPause(item.mStock)) {
                mPausedItems.add(item);
            } else {
                int size = mAfterSortItems.size();
                int position = 0;
                boolean isAdded = false;
                while (true) {
                    if (position >= size) {
                        break;
                    }
                    PortfolioGroupItem temp = mAfterSortItems.get(position);
                    // Example: sorted [0.8, -0.5] and a new 0.1. 0.1 > 0.8 fails and 0.1 > -0.5
                    // holds, so it goes in at index 1.
                    if (item.mStock.mStockWaveValue.doubleValue > temp.mStock.mStockWaveValue.doubleValue) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    if (Math.abs(item.mStock.mStockWaveValue.doubleValue - temp.mStock.mStockWaveValue.doubleValue) < 1.0E-10d && item.mStock.mStockCode.toString(12).compareTo(temp.mStock.mStockCode.toString(12)) < 0) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    position++;
                }
                if (!isAdded) {
                    mAfterSortItems.add(item);
                }
            }
        }
        groupData.mGroupItems.addAll(mAfterSortItems);
        groupData.mGroupItems.addAll(mHBJJItems);
        groupData.mGroupItems.addAll(mSuspendItems);
        groupData.mGroupItems.addAll(mPausedItems);
        groupData.mGroupItems.addAll(mQuitItems);
        groupData.mGroupItems.addAll(mUnlistItems);
        return groupData;
    }

    /**
     * Ranks items by stockZDFY from smallest to largest. Items that pass the status tests but
     * whose stockZDFY fails isNormal go to mUnSupportItems, which comes right after the ranked
     * list.
     */
    private PortfolioGroupData generateZDFYearAescGroupData(PortfolioGroupData srcGroupData) {
        PortfolioGroupData groupData = forkGroupData(srcGroupData);
        ArrayList<PortfolioGroupItem> srcGroupDatas = srcGroupData.mGroupItems;
        clearAllData();
        for (PortfolioGroupItem item : srcGroupDatas) {
            if (isStockSuspension(item.mStock)) {
                mSuspendItems.add(item);
            } else if (isStockDropped(item.mStock)) {
                mQuitItems.add(item);
            } else if (isStockUnListed(item.mStock)) {
                mUnlistItems.add(item);
            } else if (isStockPause(item.mStock)) {
                mPausedItems.add(item);
            } else if (!item.mStock.stockZDFY.isNormal) {
                mUnSupportItems.add(item);
            } else {
                int size = mAfterSortItems.size();
                int position = 0;
                boolean isAdded = false;
                while (true) {
                    if (position >= size) {
                        break;
                    }
                    PortfolioGroupItem temp = mAfterSortItems.get(position);
                    // Only values flagged normal reach this comparison, so an abnormal value never
                    // affects where normal ones are placed.
                    if (item.mStock.stockZDFY.doubleValue < temp.mStock.stockZDFY.doubleValue) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    if (Math.abs(item.mStock.stockZDFY.doubleValue - temp.mStock.stockZDFY.doubleValue) < 1.0E-10d && item.mStock.mStockCode.toString(12).compareTo(temp.mStock.mStockCode.toString(12)) < 0) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    position++;
                }
                if (!isAdded) {
                    mAfterSortItems.add(item);
                }
            }
        }
        groupData.mGroupItems.addAll(mAfterSortItems);
        // Output order: ranked, unranked, suspended, paused, dropped, unlisted.
        groupData.mGroupItems.addAll(mUnSupportItems);
        groupData.mGroupItems.addAll(mSuspendItems);
        groupData.mGroupItems.addAll(mPausedItems);
        groupData.mGroupItems.addAll(mQuitItems);
        groupData.mGroupItems.addAll(mUnlistItems);
        return groupData;
    }

    /**
     * Ranks items by stockZDFY from largest to smallest, with the same bucket tests as the
     * ascending version.
     */
    private PortfolioGroupData generateZDFYearDescGroupData(PortfolioGroupData srcGroupData) {
        PortfolioGroupData groupData = forkGroupData(srcGroupData);
        ArrayList<PortfolioGroupItem> srcGroupDatas = srcGroupData.mGroupItems;
        clearAllData();
        for (PortfolioGroupItem item : srcGroupDatas) {
            if (isStockSuspension(item.mStock)) {
                mSuspendItems.add(item);
            } else if (isStockDropped(item.mStock)) {
                mQuitItems.add(item);
            } else if (isStockUnListed(item.mStock)) {
                mUnlistItems.add(item);
            } else if (isStockPause(item.mStock)) {
                mPausedItems.add(item);
            } else if (!item.mStock.stockZDFY.isNormal) {
                mUnSupportItems.add(item);
            } else {
                int size = mAfterSortItems.size();
                int position = 0;
                boolean isAdded = false;
                while (true) {
                    if (position >= size) {
                        break;
                    }
                    PortfolioGroupItem temp = mAfterSortItems.get(position);
                    // Example: sorted [20.0, 5.0] and a new 12.0. 12 > 20 fails and 12 > 5 holds,
                    // so it sits between them.
                    if (item.mStock.stockZDFY.doubleValue > temp.mStock.stockZDFY.doubleValue) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    if (Math.abs(item.mStock.stockZDFY.doubleValue - temp.mStock.stockZDFY.doubleValue) < 1.0E-10d && item.mStock.mStockCode.toString(12).compareTo(temp.mStock.mStockCode.toString(12)) < 0) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    position++;
                }
                if (!isAdded) {
                    mAfterSortItems.add(item);
                }
            }
        }
        groupData.mGroupItems.addAll(mAfterSortItems);
        groupData.mGroupItems.addAll(mUnSupportItems);
        // Paused items come before suspended ones here, the reverse of the ascending version.
        groupData.mGroupItems.addAll(mPausedItems);
        groupData.mGroupItems.addAll(mSuspendItems);
        groupData.mGroupItems.addAll(mQuitItems);
        groupData.mGroupItems.addAll(mUnlistItems);
        return groupData;
    }

    /**
     * Returns the volume used for ranking: mBarginCount.doubleValue, adjusted by the stock's unit
     * type from getExgUnitType. A null stock or null mBarginCount counts as 0.0.
     */
    private double getSortBarginCount(PortfolioStockData stock) {
        if (stock != null && stock.mBarginCount != null) {
            double result = stock.mBarginCount.doubleValue;
            // Volumes counted in lots are scaled by 100 so they compare with share counts
            switch (getExgUnitType(stock)) {
                // Example: mBarginCount 25 on unit type 3 compares as 2500.0, the same as a raw
                // 2500 on unit type 2.
                case 3:
                    double data = result * 100.0;
                    return data;
                // Unit types 1, 2 and 4 compare the raw value unchanged.
                default:
                    return result;
            }
        }
        return 0.0d;
    }

    /**
     * Assigns a stock one of the EXGUNIT codes by testing groups of predicates in turn; the first
     * group that matches decides. It returns the literals equal to EXGUNIT_NUM (1), EXGUNIT_GU
     * (2), EXGUNIT_SHOU (3) and EXGUNIT_YUAN (4).
     */
    public static int getExgUnitType(BaseStockData stock) {
        // A null stock gets code 1, the same code as a stock that matches no test.
        if (stock == null) {
            return 1;
        }
        // isHSGP stocks return 3 only when isHSGP_A_KCB is false; those where isHSGP_A_KCB holds
        // fall to the next test and return 2. isJJ is tested here without a market test, so any
        // isJJ stock returns 3.
        if ((stock.isHSGP() && !stock.isHSGP_A_KCB()) || stock.isHSQZ() || stock.isHSZS() || stock.isJJ() || stock.isHSZQ() || stock.isHSPT()) {
            return 3;
        }
        if (stock.isHSGP_A_KCB() || stock.isHKGP() || stock.isHKQZ() || stock.isUSGP() || stock.isUSZS() || stock.isWH() || stock.isUKGP() || stock.isUKZS() || stock.isFTSE()) {
            return 2;
        }
        // isHKZS returns 4 only if neither earlier group matched.
        if (stock.isHKZS()) {
            return 4;
        }
        return 1;
    }

    /**
     * Ranks items by the volume from getSortBarginCount from smallest to largest. The unranked
     * test reads only mBarginCount.isNormal, so a zero volume that is flagged normal is still
     * ranked.
     */
    private PortfolioGroupData generateCJLAescGroupData(PortfolioGroupData srcGroupData) {
        PortfolioGroupData groupData = forkGroupData(srcGroupData);
        ArrayList<PortfolioGroupItem> srcGroupDatas = srcGroupData.mGroupItems;
        clearAllData();
        for (PortfolioGroupItem item : srcGroupDatas) {
            if (isStockSuspension(item.mStock)) {
                mSuspendItems.add(item);
            } else if (isStockDropped(item.mStock)) {
                mQuitItems.add(item);
            } else if (isStockUnListed(item.mStock)) {
                mUnlistItems.add(item);
            } else if (isStockPause(item.mStock)) {
                mPausedItems.add(item);
            } else if (!item.mStock.mBarginCount.isNormal) {
                mUnSupportItems.add(item);
            } else {
                int size = mAfterSortItems.size();
                int position = 0;
                boolean isAdded = false;
                while (true) {
                    if (position >= size) {
                        break;
                    }
                    PortfolioGroupItem temp = mAfterSortItems.get(position);
                    // Both sides go through getSortBarginCount, so unit scaling is applied before
                    // comparing. For example, 30 on unit type 3 (3000.0) sorts after 2000 on unit
                    // type 2.
                    if (getSortBarginCount(item.mStock) < getSortBarginCount(temp.mStock)) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    // The tie test also uses the scaled volumes, so 20 on unit type 3 and 2000 on
                    // unit type 2 count as equal and are ordered by code.
                    if (Math.abs(getSortBarginCount(item.mStock) - getSortBarginCount(temp.mStock)) < 1.0E-10d && item.mStock.mStockCode.toString(12).compareTo(temp.mStock.mStockCode.toString(12)) < 0) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    position++;
                }
                if (!isAdded) {
                    mAfterSortItems.add(item);
                }
            }
        }
        groupData.mGroupItems.addAll(mAfterSortItems);
        groupData.mGroupItems.addAll(mUnSupportItems);
        groupData.mGroupItems.addAll(mSuspendItems);
        groupData.mGroupItems.addAll(mPausedItems);
        groupData.mGroupItems.addAll(mQuitItems);
        groupData.mGroupItems.addAll(mUnlistItems);
        return groupData;
    }

    /**
     * Ranks items by scaled volume from largest to smallest, with the same tests as the ascending
     * volume sort.
     */
    private PortfolioGroupData generateCJLDescGroupData(PortfolioGroupData srcGroupData) {
        PortfolioGroupData groupData = forkGroupData(srcGroupData);
        ArrayList<PortfolioGroupItem> srcGroupDatas = srcGroupData.mGroupItems;
        clearAllData();
        for (PortfolioGroupItem item : srcGroupDatas) {
            if (isStockSuspension(item.mStock)) {
                mSuspendItems.add(item);
            } else if (isStockDropped(item.mStock)) {
                mQuitItems.add(item);
            } else if (isStockUnListed(item.mStock)) {
                mUnlistItems.add(item);
            } else if (isStockPause(item.mStock)) {
                mPausedItems.add(item);
            } else if (!item.mStock.mBarginCount.isNormal) {
                mUnSupportItems.add(item);
            } else {
                int size = mAfterSortItems.size();
                int position = 0;
                boolean isAdded = false;
                while (true) {
                    if (position >= size) {
                        break;
                    }
                    PortfolioGroupItem temp = mAfterSortItems.get(position);
                    // Example: scaled volumes [5000.0, 800.0] and a new 30 on unit type 3
                    // (3000.0). 3000 > 5000 fails and 3000 > 800 holds, so it goes in at index 1.
                    if (getSortBarginCount(item.mStock) > getSortBarginCount(temp.mStock)) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    if (Math.abs(getSortBarginCount(item.mStock) - getSortBarginCount(temp.mStock)) < 1.0E-10d && item.mStock.mStockCode.toString(12).compareTo(temp.mStock.mStockCode.toString(12)) < 0) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    position++;
                }
                if (!isAdded) {
                    mAfterSortItems.add(item);
                }
            }
        }
        groupData.mGroupItems.addAll(mAfterSortItems);
        groupData.mGroupItems.addAll(mUnSupportItems);
        // Paused items come before suspended ones in the descending volume sort, the reverse of
        // the ascending one.
        groupData.mGroupItems.addAll(mPausedItems);
        groupData.mGroupItems.addAll(mSuspendItems);
        groupData.mGroupItems.addAll(mQuitItems);
        groupData.mGroupItems.addAll(mUnlistItems);
        return groupData;
    }

    /**
     * Ranks items by mStockHSL from smallest to largest. Items whose value fails isNormal go to
     * the unranked bucket after the ranked list; there is no unit scaling.
     */
    private PortfolioGroupData generateHSLAescGroupData(PortfolioGroupData srcGroupData) {
        PortfolioGroupData groupData = forkGroupData(srcGroupData);
        ArrayList<PortfolioGroupItem> srcGroupDatas = srcGroupData.mGroupItems;
        clearAllData();
        for (PortfolioGroupItem item : srcGroupDatas) {
            if (isStockSuspension(item.mStock)) {
                mSuspendItems.add(item);
            } else if (isStockDropped(item.mStock)) {
                mQuitItems.add(item);
            } else if (isStockUnListed(item.mStock)) {
                mUnlistItems.add(item);
            } else if (isStockPause(item.mStock)) {
                mPausedItems.add(item);
            } else if (!item.mStock.mStockHSL.isNormal) {
                mUnSupportItems.add(item);
            } else {
                int size = mAfterSortItems.size();
                int position = 0;
                boolean isAdded = false;
                while (true) {
                    if (position >= size) {
                        break;
                    }
                    PortfolioGroupItem temp = mAfterSortItems.get(position);
                    // Example: sorted [0.5, 2.0] and a new 1.1. 1.1 < 0.5 fails and 1.1 < 2.0
                    // holds, so it goes in at index 1.
                    if (item.mStock.mStockHSL.doubleValue < temp.mStock.mStockHSL.doubleValue) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    if (Math.abs(item.mStock.mStockHSL.doubleValue - temp.mStock.mStockHSL.doubleValue) < 1.0E-10d && item.mStock.mStockCode.toString(12).compareTo(temp.mStock.mStockCode.toString(12)) < 0) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    position++;
                }
                if (!isAdded) {
                    mAfterSortItems.add(item);
                }
            }
        }
        groupData.mGroupItems.addAll(mAfterSortItems);
        groupData.mGroupItems.addAll(mUnSupportItems);
        groupData.mGroupItems.addAll(mSuspendItems);
        groupData.mGroupItems.addAll(mPausedItems);
        groupData.mGroupItems.addAll(mQuitItems);
        groupData.mGroupItems.addAll(mUnlistItems);
        return groupData;
    }

    /**
     * Ranks items by mStockHSL from largest to smallest, with the same tests as the ascending
     * version.
     */
    private PortfolioGroupData generateHSLDescGroupData(PortfolioGroupData srcGroupData) {
        PortfolioGroupData groupData = forkGroupData(srcGroupData);
        ArrayList<PortfolioGroupItem> srcGroupDatas = srcGroupData.mGroupItems;
        clearAllData();
        for (PortfolioGroupItem item : srcGroupDatas) {
            if (isStockSuspension(item.mStock)) {
                mSuspendItems.add(item);
            } else if (isStockDropped(item.mStock)) {
                mQuitItems.add(item);
            } else if (isStockUnListed(item.mStock)) {
                mUnlistItems.add(item);
            } else if (isStockPause(item.mStock)) {
                mPausedItems.add(item);
            } else if (!item.mStock.mStockHSL.isNormal) {
                mUnSupportItems.add(item);
            } else {
                int size = mAfterSortItems.size();
                int position = 0;
                boolean isAdded = false;
                while (true) {
                    if (position >= size) {
                        break;
                    }
                    PortfolioGroupItem temp = mAfterSortItems.get(position);
                    if (item.mStock.mStockHSL.doubleValue > temp.mStock.mStockHSL.doubleValue) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    if (Math.abs(item.mStock.mStockHSL.doubleValue - temp.mStock.mStockHSL.doubleValue) < 1.0E-10d && item.mStock.mStockCode.toString(12).compareTo(temp.mStock.mStockCode.toString(12)) < 0) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    position++;
                }
                if (!isAdded) {
                    mAfterSortItems.add(item);
                }
            }
        }
        groupData.mGroupItems.addAll(mAfterSortItems);
        groupData.mGroupItems.addAll(mUnSupportItems);
        // Paused items come before suspended ones here, the reverse of the ascending version.
        groupData.mGroupItems.addAll(mPausedItems);
        groupData.mGroupItems.addAll(mSuspendItems);
        groupData.mGroupItems.addAll(mQuitItems);
        groupData.mGroupItems.addAll(mUnlistItems);
        return groupData;
    }

    /**
     * Ranks items by marketRate from smallest to largest. Items whose value fails isNormal go
     * unranked, and the bucket order matches the other ascending field sorts.
     */
    private PortfolioGroupData generateMarketRateAescGroupData(PortfolioGroupData srcGroupData) {
        PortfolioGroupData groupData = forkGroupData(srcGroupData);
        ArrayList<PortfolioGroupItem> srcGroupDatas = srcGroupData.mGroupItems;
        clearAllData();
        for (PortfolioGroupItem item : srcGroupDatas) {
            if (isStockSuspension(item.mStock)) {
                mSuspendItems.add(item);
            } else if (isStockDropped(item.mStock)) {
                mQuitItems.add(item);
            } else if (isStockUnListed(item.mStock)) {
                mUnlistItems.add(item);
            } else if (isStockPause(item.mStock)) {
                mPausedItems.add(item);
            } else if (!item.mStock.marketRate.isNormal) {
                mUnSupportItems.add(item);
            } else {
                int size = mAfterSortItems.size();
                int position = 0;
                boolean isAdded = false;
                while (true) {
                    if (position >= size) {
                        break;
                    }
                    PortfolioGroupItem temp = mAfterSortItems.get(position);
                    // Negative values are ranked like any others, so -8.0 comes before 3.0 in this
                    // order.
                    if (item.mStock.marketRate.doubleValue < temp.mStock.marketRate.doubleValue) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    if (Math.abs(item.mStock.marketRate.doubleValue - temp.mStock.marketRate.doubleValue) < 1.0E-10d && item.mStock.mStockCode.toString(12).compareTo(temp.mStock.mStockCode.toString(12)) < 0) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    position++;
                }
                if (!isAdded) {
                    mAfterSortItems.add(item);
                }
            }
        }
        groupData.mGroupItems.addAll(mAfterSortItems);
        groupData.mGroupItems.addAll(mUnSupportItems);
        groupData.mGroupItems.addAll(mSuspendItems);
        groupData.mGroupItems.addAll(mPausedItems);
        groupData.mGroupItems.addAll(mQuitItems);
        groupData.mGroupItems.addAll(mUnlistItems);
        return groupData;
    }

    /**
     * Ranks items by marketRate from largest to smallest, with the same tests as the ascending
     * version.
     */
    private PortfolioGroupData generateMarketRateDescGroupData(PortfolioGroupData srcGroupData) {
        PortfolioGroupData groupData = forkGroupData(srcGroupData);
        ArrayList<PortfolioGroupItem> srcGroupDatas = srcGroupData.mGroupItems;
        clearAllData();
        for (PortfolioGroupItem item : srcGroupDatas) {
            if (isStockSuspension(item.mStock)) {
                mSuspendItems.add(item);
            } else if (isStockDropped(item.mStock)) {
                mQuitItems.add(item);
            } else if (isStockUnListed(item.mStock)) {
                mUnlistItems.add(item);
            } else if (isStockPause(item.mStock)) {
                mPausedItems.add(item);
            } else if (!item.mStock.marketRate.isNormal) {
                mUnSupportItems.add(item);
            } else {
                int size = mAfterSortItems.size();
                int position = 0;
                boolean isAdded = false;
                while (true) {
                    if (position >= size) {
                        break;
                    }
                    PortfolioGroupItem temp = mAfterSortItems.get(position);
                    // Example: sorted [15.0, 3.0] and a new -8.0. It beats neither entry, so the
                    // item is appended last.
                    if (item.mStock.marketRate.doubleValue > temp.mStock.marketRate.doubleValue) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    if (Math.abs(item.mStock.marketRate.doubleValue - temp.mStock.marketRate.doubleValue) < 1.0E-10d && item.mStock.mStockCode.toString(12).compareTo(temp.mStock.mStockCode.toString(12)) < 0) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    position++;
                }
                if (!isAdded) {
                    mAfterSortItems.add(item);
                }
            }
        }
        groupData.mGroupItems.addAll(mAfterSortItems);
        groupData.mGroupItems.addAll(mUnSupportItems);
        // Paused items come before suspended ones here, the reverse of the ascending version.
        groupData.mGroupItems.addAll(mPausedItems);
        groupData.mGroupItems.addAll(mSuspendItems);
        groupData.mGroupItems.addAll(mQuitItems);
        groupData.mGroupItems.addAll(mUnlistItems);
        return groupData;
    }

    /**
     * Ranks items by jingRate from smallest to largest. Items whose value fails isNormal go
     * unranked, and the bucket order matches the other ascending field sorts.
     */
    private PortfolioGroupData generateJingRateAescGroupData(PortfolioGroupData srcGroupData) {
        PortfolioGroupData groupData = forkGroupData(srcGroupData);
        ArrayList<PortfolioGroupItem> srcGroupDatas = srcGroupData.mGroupItems;
        clearAllData();
        for (PortfolioGroupItem item : srcGroupDatas) {
            if (isStockSuspension(item.mStock)) {
                mSuspendItems.add(item);
            } else if (isStockDropped(item.mStock)) {
                mQuitItems.add(item);
            } else if (isStockUnListed(item.mStock)) {
                mUnlistItems.add(item);
            } else if (isStockPause(item.mStock)) {
                mPausedItems.add(item);
            } else if (!item.mStock.jingRate.isNormal) {
                mUnSupportItems.add(item);
            } else {
                int size = mAfterSortItems.size();
                int position = 0;
                boolean isAdded = false;
                while (true) {
                    if (position >= size) {
                        break;
                    }
                    PortfolioGroupItem temp = mAfterSortItems.get(position);
                    if (item.mStock.jingRate.doubleValue < temp.mStock.jingRate.doubleValue) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    // Values within 1e-10 of each other count as equal, so 1.0 and 1.00000000001
                    // are ordered by code string alone.
                    if (Math.abs(item.mStock.jingRate.doubleValue - temp.mStock.jingRate.doubleValue) < 1.0E-10d && item.mStock.mStockCode.toString(12).compareTo(temp.mStock.mStockCode.toString(12)) < 0) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    position++;
                }
                if (!isAdded) {
                    mAfterSortItems.add(item);
                }
            }
        }
        groupData.mGroupItems.addAll(mAfterSortItems);
        groupData.mGroupItems.addAll(mUnSupportItems);
        groupData.mGroupItems.addAll(mSuspendItems);
        groupData.mGroupItems.addAll(mPausedItems);
        groupData.mGroupItems.addAll(mQuitItems);
        groupData.mGroupItems.addAll(mUnlistItems);
        return groupData;
    }

    /**
     * Ranks items by jingRate from largest to smallest, with the same tests as the ascending
     * version.
     */
    private PortfolioGroupData generateJingRateDescGroupData(PortfolioGroupData srcGroupData) {
        PortfolioGroupData groupData = forkGroupData(srcGroupData);
        ArrayList<PortfolioGroupItem> srcGroupDatas = srcGroupData.mGroupItems;
        clearAllData();
        for (PortfolioGroupItem item : srcGroupDatas) {
            if (isStockSuspension(item.mStock)) {
                mSuspendItems.add(item);
            } else if (isStockDropped(item.mStock)) {
                mQuitItems.add(item);
            } else if (isStockUnListed(item.mStock)) {
                mUnlistItems.add(item);
            } else if (isStockPause(item.mStock)) {
                mPausedItems.add(item);
            } else if (!item.mStock.jingRate.isNormal) {
                mUnSupportItems.add(item);
            } else {
                int size = mAfterSortItems.size();
                int position = 0;
                boolean isAdded = false;
                while (true) {
                    if (position >= size) {
                        break;
                    }
                    PortfolioGroupItem temp = mAfterSortItems.get(position);
                    if (item.mStock.jingRate.doubleValue > temp.mStock.jingRate.doubleValue) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    if (Math.abs(item.mStock.jingRate.doubleValue - temp.mStock.jingRate.doubleValue) < 1.0E-10d && item.mStock.mStockCode.toString(12).compareTo(temp.mStock.mStockCode.toString(12)) < 0) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    position++;
                }
                if (!isAdded) {
                    mAfterSortItems.add(item);
                }
            }
        }
        groupData.mGroupItems.addAll(mAfterSortItems);
        groupData.mGroupItems.addAll(mUnSupportItems);
        // Paused items come before suspended ones here, the reverse of the ascending version.
        groupData.mGroupItems.addAll(mPausedItems);
        groupData.mGroupItems.addAll(mSuspendItems);
        groupData.mGroupItems.addAll(mQuitItems);
        groupData.mGroupItems.addAll(mUnlistItems);
        return groupData;
    }

    /**
     * Ranks items by roe from smallest to largest. Items whose value fails isNormal go unranked,
     * and the bucket order matches the other ascending field sorts.
     */
    private PortfolioGroupData generateRoeAescGroupData(PortfolioGroupData srcGroupData) {
        PortfolioGroupData groupData = forkGroupData(srcGroupData);
        ArrayList<PortfolioGroupItem> srcGroupDatas = srcGroupData.mGroupItems;
        clearAllData();
        for (PortfolioGroupItem item : srcGroupDatas) {
            if (isStockSuspension(item.mStock)) {
                mSuspendItems.add(item);
            } else if (isStockDropped(item.mStock)) {
                mQuitItems.add(item);
            } else if (isStockUnListed(item.mStock)) {
                mUnlistItems.add(item);
            } else if (isStockPause(item.mStock)) {
                mPausedItems.add(item);
            } else if (!item.mStock.roe.isNormal) {
                mUnSupportItems.add(item);
            } else {
                int size = mAfterSortItems.size();
                int position = 0;
                boolean isAdded = false;
                while (true) {
                    if (position >= size) {
                        break;
                    }
                    PortfolioGroupItem temp = mAfterSortItems.get(position);
                    // Example: sorted [-2.0, 10.0] and a new 4.5. 4.5 < -2.0 fails and 4.5 < 10.0
                    // holds, so it goes in at index 1.
                    if (item.mStock.roe.doubleValue < temp.mStock.roe.doubleValue) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    if (Math.abs(item.mStock.roe.doubleValue - temp.mStock.roe.doubleValue) < 1.0E-10d && item.mStock.mStockCode.toString(12).compareTo(temp.mStock.mStockCode.toString(12)) < 0) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    position++;
                }
                if (!isAdded) {
                    mAfterSortItems.add(item);
                }
            }
        }
        groupData.mGroupItems.addAll(mAfterSortItems);
        groupData.mGroupItems.addAll(mUnSupportItems);
        groupData.mGroupItems.addAll(mSuspendItems);
        groupData.mGroupItems.addAll(mPausedItems);
        groupData.mGroupItems.addAll(mQuitItems);
        groupData.mGroupItems.addAll(mUnlistItems);
        return groupData;
    }

    /**
     * Ranks items by roe from largest to smallest, with the same tests as the ascending version.
     */
    private PortfolioGroupData generateRoeDescGroupData(PortfolioGroupData srcGroupData) {
        PortfolioGroupData groupData = forkGroupData(srcGroupData);
        ArrayList<PortfolioGroupItem> srcGroupDatas = srcGroupData.mGroupItems;
        clearAllData();
        for (PortfolioGroupItem item : srcGroupDatas) {
            if (isStockSuspension(item.mStock)) {
                mSuspendItems.add(item);
            } else if (isStockDropped(item.mStock)) {
                mQuitItems.add(item);
            } else if (isStockUnListed(item.mStock)) {
                mUnlistItems.add(item);
            } else if (isStockPause(item.mStock)) {
                mPausedItems.add(item);
            } else if (!item.mStock.roe.isNormal) {
                mUnSupportItems.add(item);
            } else {
                int size = mAfterSortItems.size();
                int position = 0;
                boolean isAdded = false;
                while (true) {
                    if (position >= size) {
                        break;
                    }
                    PortfolioGroupItem temp = mAfterSortItems.get(position);
                    if (item.mStock.roe.doubleValue > temp.mStock.roe.doubleValue) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    if (Math.abs(item.mStock.roe.doubleValue - temp.mStock.roe.doubleValue) < 1.0E-10d && item.mStock.mStockCode.toString(12).compareTo(temp.mStock.mStockCode.toString(12)) < 0) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    position++;
                }
                if (!isAdded) {
                    mAfterSortItems.add(item);
                }
            }
        }
        groupData.mGroupItems.addAll(mAfterSortItems);
        groupData.mGroupItems.addAll(mUnSupportItems);
        // Paused items come before suspended ones here, the reverse of the ascending version.
        groupData.mGroupItems.addAll(mPausedItems);
        groupData.mGroupItems.addAll(mSuspendItems);
        groupData.mGroupItems.addAll(mQuitItems);
        groupData.mGroupItems.addAll(mUnlistItems);
        return groupData;
    }

    /**
     * Ranks items by roa from smallest to largest. Items whose value fails isNormal go unranked,
     * and the bucket order matches the other ascending field sorts.
     */
    private PortfolioGroupData generateRoaAescGroupData(PortfolioGroupData srcGroupData) {
        PortfolioGroupData groupData = forkGroupData(srcGroupData);
        ArrayList<PortfolioGroupItem> srcGroupDatas = srcGroupData.mGroupItems;
        clearAllData();
        for (PortfolioGroupItem item : srcGroupDatas) {
            if (isStockSuspension(item.mStock)) {
                mSuspendItems.add(item);
            } else if (isStockDropped(item.mStock)) {
                mQuitItems.add(item);
            } else if (isStockUnListed(item.mStock)) {
                mUnlistItems.add(item);
            } else if (isStockPause(item.mStock)) {
                mPausedItems.add(item);
            } else if (!item.mStock.roa.isNormal) {
                mUnSupportItems.add(item);
            } else {
                int size = mAfterSortItems.size();
                int position = 0;
                boolean isAdded = false;
                while (true) {
                    if (position >= size) {
                        break;
                    }
                    PortfolioGroupItem temp = mAfterSortItems.get(position);
                    // Each insertion walks the list from the start, so ranking n items takes up to
                    // about n squared over two comparisons.
                    if (item.mStock.roa.doubleValue < temp.mStock.roa.doubleValue) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    if (Math.abs(item.mStock.roa.doubleValue - temp.mStock.roa.doubleValue) < 1.0E-10d && item.mStock.mStockCode.toString(12).compareTo(temp.mStock.mStockCode.toString(12)) < 0) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    position++;
                }
                if (!isAdded) {
                    mAfterSortItems.add(item);
                }
            }
        }
        groupData.mGroupItems.addAll(mAfterSortItems);
        groupData.mGroupItems.addAll(mUnSupportItems);
        groupData.mGroupItems.addAll(mSuspendItems);
        groupData.mGroupItems.addAll(mPausedItems);
        groupData.mGroupItems.addAll(mQuitItems);
        groupData.mGroupItems.addAll(mUnlistItems);
        return groupData;
    }

    /**
     * Ranks items by roa from largest to smallest, with the same tests as the ascending version.
     */
    private PortfolioGroupData generateRoaDescGroupData(PortfolioGroupData srcGroupData) {
        PortfolioGroupData groupData = forkGroupData(srcGroupData);
        ArrayList<PortfolioGroupItem> srcGroupDatas = srcGroupData.mGroupItems;
        clearAllData();
        for (PortfolioGroupItem item : srcGroupDatas) {
            if (isStockSuspension(item.mStock)) {
                mSuspendItems.add(item);
            } else if (isStockDropped(item.mStock)) {
                mQuitItems.add(item);
            } else if (isStockUnListed(item.mStock)) {
                mUnlistItems.add(item);
            } else if (isStockPause(item.mStock)) {
                mPausedItems.add(item);
            } else if (!item.mStock.roa.isNormal) {
                mUnSupportItems.add(item);
            } else {
                int size = mAfterSortItems.size();
                int position = 0;
                boolean isAdded = false;
                while (true) {
                    if (position >= size) {
                        break;
                    }
                    PortfolioGroupItem temp = mAfterSortItems.get(position);
                    // Example: sorted [6.0, 1.0] and a new 6.0 whose code string is larger. 6.0 >
                    // 6.0 fails and the tie test fails too, then 6.0 > 1.0 holds, so it sits after
                    // the first 6.0.
                    if (item.mStock.roa.doubleValue > temp.mStock.roa.doubleValue) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    if (Math.abs(item.mStock.roa.doubleValue - temp.mStock.roa.doubleValue) < 1.0E-10d && item.mStock.mStockCode.toString(12).compareTo(temp.mStock.mStockCode.toString(12)) < 0) {
                        mAfterSortItems.add(position, item);
                        isAdded = true;
                        break;
                    }
                    position++;
                }
                if (!isAdded) {
                    mAfterSortItems.add(item);
                }
            }
        }
        groupData.mGroupItems.addAll(mAfterSortItems);
        groupData.mGroupItems.addAll(mUnSupportItems);
        // Paused items come before suspended ones here, the reverse of the ascending version.
        groupData.mGroupItems.addAll(mPausedItems);
        groupData.mGroupItems.addAll(mSuspendItems);
        groupData.mGroupItems.addAll(mQuitItems);
        groupData.mGroupItems.addAll(mUnlistItems);
        return groupData;
    }

    /**
     * Builds a new group holding the source's metadata fields: ID, name, update time, follow and
     * share fields, comment, last operation and time, type, auto tag and order, display and
     * mHasYingkui. It does not copy mGroupItems, so each caller adds the items it wants. src must
     * be non-null, which the public entry points check before calling it.
     */
    private PortfolioGroupData forkGroupData(PortfolioGroupData src) {
        PortfolioGroupData result = new PortfolioGroupData();
        result.mGroupID = src.mGroupID;
        result.mGroupName = src.mGroupName;
        result.mStrLastUpdateTime = src.mStrLastUpdateTime;
        result.mIsFollowGroup = src.mIsFollowGroup;
        result.mGroupShareGroupId = src.mGroupShareGroupId;
        result.mGroupComment = src.mGroupComment;
        result.mLastOperation = src.mLastOperation;
        result.mLastOperaTime = src.mLastOperaTime;
        result.mGroupType = src.mGroupType;
        result.mAutoTag = src.mAutoTag;
        result.mAutoOrder = src.mAutoOrder;
        result.mGroupDisplay = src.mGroupDisplay;
        result.mHasYingkui = src.mHasYingkui;
        return result;
    }

    /**
     * mStockStatus 'S' marks an item for the suspension bucket; a null stock never matches, and
     * the same holds for the three tests below.
     */
    private boolean isStockSuspension(PortfolioStockData stock) {
        return stock != null && stock.mStockStatus == 'S';
    }

    /**
     * mStockStatus 'D' sends an item to mQuitItems.
     */
    private boolean isStockDropped(PortfolioStockData stock) {
        return stock != null && stock.mStockStatus == 'D';
    }

    /**
     * mStockStatus 'U' sends an item to mUnlistItems, which every sort routine lists last.
     */
    private boolean isStockUnListed(PortfolioStockData stock) {
        return stock != null && stock.mStockStatus == 'U';
    }

    /**
     * mStockStatus 'Z' sends an item to mPausedItems.
     */
    private boolean isStockPause(PortfolioStockData stock) {
        return stock != null && stock.mStockStatus == 'Z';
    }

    /**
     * Replaces every bucket with a new empty list rather than clearing it, so a list that an
     * earlier caller still holds keeps its contents. The new lists start at the default capacity,
     * not at the sizes set in the field initializers.
     */
    private void clearAllData() {
        this.mAfterSortItems = new ArrayList<>();
        this.mSuspendItems = new ArrayList<>();
        this.mQuitItems = new ArrayList<>();
        this.mUnlistItems = new ArrayList<>();
        this.mPausedItems = new ArrayList<>();
        this.mIndexItems = new ArrayList<>();
        this.mHBJJItems = new ArrayList<>();
        this.mJJItems = new ArrayList<>();
        this.mZQItems = new ArrayList<>();
        this.mQZItems = new ArrayList<>();
        this.mUnSupportItems = new ArrayList<>();
    }

    /**
     * True only for a non-null group that isMultiMarketGroup reports as multi-market while
     * ExchangeRateDataCenter reports its data as loaded. The market value sorts use the result as
     * the flag that turns on conversion through convertMarketValue.
     */
    private boolean enableMarketValueSort(PortfolioGroupData group) {
        return group != null && group.isMultiMarketGroup() && ExchangeRateDataCenter.getInstance().isLoaded();
    }
}
