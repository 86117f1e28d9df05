/*
 * Keeps an in-memory cache of trade detail sets, held two ways: by stock code in its toString(12)
 * form, and by group id. It also holds the latest quote for each stock and the group data for each
 * group. Callers store data with the put methods, then call updateStockDetailsSets or
 * updateGroupDetailsSets. These apply a quote to each DetailsSet and run calculateProfitLoss,
 * which fills its DetailDataSummary in place. mergeDetailsSets and summarizeByMarket roll several
 * summaries into totals, and the lookup helpers filter cached sets by group or code. Entries stay
 * until clearStockDetails, removeGroup or clearAll removes them.
 */
package com.tencent.portfolio.profitloss2.data;

import android.text.TextUtils;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 持仓个股盈亏详情数据计算类
 * Singleton
 */
public class ProfitLossDetailsCalculationCenter {
    /**
     * The single instance is created when the class loads, so getInstance never returns null and
     * every caller shares the same four maps.
     */
    private static ProfitLossDetailsCalculationCenter sInstance = new ProfitLossDetailsCalculationCenter();
    private ProfitLossDetailsCalculationCenter() {
        detailsSetsByStockCode = new HashMap<String, ArrayList<DetailsSet>>();
        stockDataByCode = new HashMap<String, PortfolioStockData>();
        detailsSetsByGroupId = new HashMap<String, ArrayList<DetailsSet>>();
        groupDataById = new HashMap<String, PortfolioGroupData>();
    }
    public static ProfitLossDetailsCalculationCenter getInstance() {
        return sInstance;
    }

    private HashMap<String, ArrayList<DetailsSet>> detailsSetsByStockCode; //股票code -> 分组列表[分组信息，该分组信息下面的所有交易数据]
    private HashMap<String, PortfolioStockData> stockDataByCode;           //股票行情数据

    private HashMap<String, ArrayList<DetailsSet>> detailsSetsByGroupId;   //分组id -> 分组内股票的交易数据
    /**
     * Group data by group id. updateGroupDetailsSets searches its items for each stock's quote, so
     * a group needs both this entry and a detailsSetsByGroupId entry to be updated.
     */
    private HashMap<String, PortfolioGroupData> groupDataById;

    /**
     * 放入交易名细数据
     *
     * @param baseData 证券数据
     * @param detailsSets
     */
    public void putDetailsSets(BaseStockData baseData, ArrayList<DetailsSet> detailsSets) {
        // A null or empty list is ignored, so an existing list for the stock is never replaced by
        // an empty one.
        if (detailsSets == null || detailsSets.size() == 0) {
            return;
        }
        if (baseData != null && baseData.mStockCode != null) {
            // Stock keys are always built with toString(12). resolveGroupId and
            // getStocksWithProfitLoss take ready-made strings and must be given the same form.
            String key = baseData.mStockCode.toString(12);
            // Replaces any list stored earlier for the stock. The caller's list object itself is
            // stored, so later updates change that same list.
            detailsSetsByStockCode.put(key, detailsSets);
        }
    }
    /** Whether the group's profit-loss details must be fetched: none are held for it (putGroupDetailsSets). */
    public boolean isNeedRefresh(String groupID) {
        // Only the presence of the key matters. An empty list stored by putGroupDetailsSets still
        // counts as held, and removeGroup or clearAll makes this true again. A null id gives
        // false.
        return groupID != null && detailsSetsByGroupId != null && !detailsSetsByGroupId.containsKey(groupID);
    }

    public void putGroupDetailsSets(String groupID, ArrayList<DetailsSet> detailsSets) {
        // Unlike putDetailsSets, an empty list is accepted here, and it marks the group as no
        // longer needing a refresh.
        if (groupID!=null && detailsSets!=null && detailsSetsByGroupId!=null) {
            detailsSetsByGroupId.put(groupID, detailsSets);
        }
    }


    /**
     * 放入证券行情数据
     */
    public void putStockData(BaseStockData baseData, PortfolioStockData stockData) {
        // A null quote is ignored and leaves any earlier quote for the stock in place.
        if (stockData == null) {
            return;
        }
        if (baseData != null && baseData.mStockCode != null) {
            String key = baseData.mStockCode.toString(12);
            stockDataByCode.put(key, stockData);
        }
    }
    public void putGroupData(String groupId, PortfolioGroupData groupData) {
        // Replaces the previous group data for the id; a null id or null data is ignored.
        if (groupId!=null && groupData!=null && groupDataById!=null) {
            groupDataById.put(groupId, groupData);
        }
    }


    /**
     * 更新该stock的所有DetailsSet
     */
    public ArrayList<DetailsSet> updateStockDetailsSets(BaseStockData baseData) {
        // Returns null unless a non-empty details list (putDetailsSets) and a quote (putStockData)
        // both exist under the same key; no partial update is done.
        if (detailsSetsByStockCode == null || detailsSetsByStockCode.size() == 0) {
            return null;
        }
        if (stockDataByCode == null || baseData == null || baseData.mStockCode == null) {
            return null;
        }
        String key = baseData.mStockCode.toString(12);
        ArrayList<DetailsSet> detailsSetsList = detailsSetsByStockCode.get(key);
        if (detailsSetsList==null || detailsSetsList.size()==0) {
            return null;
        }
        PortfolioStockData stockData = stockDataByCode.get(key);
        if (stockData == null) {
            return null;
        }
        // Each set is updated in place and the same list object is returned, so callers holding it
        // from getDetailsSets see the new values.
        int length = detailsSetsList.size();
        for (int i=0; i<length; i++) {
            DetailsSet detailsSet = detailsSetsList.get(i);
            if (detailsSet == null) {
                continue;
            }
            // Order matters: the quote is applied first, then same-day entries are merged and
            // hidden items computed. calculateProfitLoss reads mStockMartketData and the summary,
            // so it runs last.
            detailsSet.updateWidthMartketPrice(stockData);
            recalculateDetailsSet(detailsSet);
            calculateProfitLoss(detailsSet);
        }
        return detailsSetsList;
    }
    /**
     * 更新该group下的所有DetailsSet
     */
    public ArrayList<DetailsSet> updateGroupDetailsSets(String groupId) {
        // Null is returned when the group has no stored sets or no group data.
        if (detailsSetsByGroupId == null || detailsSetsByGroupId.size() == 0) {
            return null;
        }
        if (groupDataById == null || TextUtils.isEmpty(groupId)) {
            return null;
        }
        ArrayList<DetailsSet> detailsSetsList = detailsSetsByGroupId.get(groupId);
        if (detailsSetsList==null || detailsSetsList.size()==0) {
            return null;
        }
        PortfolioGroupData groupData = groupDataById.get(groupId);
        if (groupData == null) {
            return null;
        }
        int length = detailsSetsList.size();
        for (int i=0; i<length; i++) {
            DetailsSet detailsSet = detailsSetsList.get(i);
            // Sets without a stock code are skipped and left unchanged.
            if (detailsSet == null || detailsSet.mBaseStockData == null || detailsSet.mBaseStockData.mStockCode == null) {
                continue;
            }
            String key = detailsSet.mBaseStockData.mStockCode.toString(12);
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // The quote comes from the group's own items rather than from stockDataByCode. A stock
            // not found in the group keeps its old figures.
            PortfolioStockData foundStockData = findGroupStock(key, groupData);
            if (foundStockData != null) {
                // Unlike the per-stock update, recalculateDetailsSet is not run here, so day lists
                // are not merged again on a group refresh.
                detailsSet.updateWidthMartketPrice(foundStockData);
                calculateProfitLoss(detailsSet);
            }
        }
        return detailsSetsList;
    }

    /**
     * DetailsSet中的DayLists 合并、计算HideAllItemList
     */
    private void recalculateDetailsSet(DetailsSet detailsSet) {
        // The merge runs before the hide calculation, so the hidden-item list is derived from day
        // lists that are already merged.
        if (detailsSet == null) {
            return;
        }
        /* 需要对detailsSet中的dayDetailDataList对归属同一天的数据做合并处理 */
        detailsSet.mergerTheSameDayList();
        /* 计算要隐藏的数据 HideAllItemList */
        detailsSet.calculateHideAllDetailDataItemList();
    }

    /**
     * 计算传入的DetailsSet中的盈亏数据
     * @param detailsSet
     */
    private void calculateProfitLoss(DetailsSet detailsSet) {
        // A stock code is required because its market type decides the auction window below.
        if (detailsSet==null || detailsSet.mBaseStockData==null || detailsSet.mBaseStockData.mStockCode==null) {
            return;
        }
        int marketType = detailsSet.mBaseStockData.mStockCode.getMarketType();

        //是否是集合竞价时间
        boolean isFJJS = false;
        // For the auction check, refreshTime must split on a space into exactly two parts. The
        // second part is compared as text, which orders correctly for zero-padded HH:mm:ss values.
        // Example: a second part of 09:15:00 with a current price of 0 gives true for market type
        // 1 but false for type 2. Any other market type is never treated as auction time.
        String refreshTime = MarketsStatus.shared().refreshTime;
        if (refreshTime!=null && refreshTime.length()>0) {
            String[] ss = refreshTime.split(" ");
            if (ss!=null && ss.length==2) {
                String sTime = ss[1];
                if (marketType==1) {//sh
                    // A price within 1e-7 of zero counts as no trade yet. Both time bounds are
                    // inclusive: 09:10:00 to 09:30:00 here, and 09:20:00 to 09:30:00 for type 2.
                    if (sTime.toString().compareTo("09:10:00")>=0 && sTime.toString().compareTo("09:30:00")<=0 &&
                            detailsSet.mStockMartketData!= null && Math.abs(detailsSet.mStockMartketData.mStockPrice.doubleValue)<1e-7) {
                        isFJJS = true;
                    }
                }else if (marketType==2) {//sz
                    if (sTime.toString().compareTo("09:20:00")>=0 && sTime.toString().compareTo("09:30:00")<=0 &&
                            detailsSet.mStockMartketData!= null && Math.abs(detailsSet.mStockMartketData.mStockPrice.doubleValue)<1e-7) {
                        isFJJS = true;
                    }
                }
            }
        }

        // Without a summary nothing is computed. Each figure below overwrites the summary's
        // previous value, and in auction time mStockZsj replaces mStockPrice in every formula.
        DetailDataSummary summary = detailsSet.mDetailDataSummary;
        if (summary != null) {

            if (detailsSet.mStockMartketData != null) {
                // 持仓市值
                if (!isFJJS) {
                    // 不是竞价时间
                    summary.mHoldStockMarketPrice.doubleValue = detailsSet.mStockMartketData.mStockPrice.doubleValue * summary.mNumber;
                }else {
                    // 竞价时间  取昨日收盘价
                    summary.mHoldStockMarketPrice.doubleValue = detailsSet.mStockMartketData.mStockZsj.doubleValue * summary.mNumber;
                }
            }

            // 每股盈亏
            if ((summary.mNumber > 0)&&(detailsSet.mStockMartketData != null)) {
                // Per-share profit-loss needs a positive share count; otherwise the old value
                // stays. Example: price 12.5 and mTbcb 10 give 2.5.
                if (!isFJJS) {
                    // 不是竞价时间
                    summary.mPerStockProfitLoss.doubleValue = detailsSet.mStockMartketData.mStockPrice.doubleValue - summary.mTbcb.doubleValue;
                }else{
                    // 竞价时间  昨日收盘价-摊薄成本
                    summary.mPerStockProfitLoss.doubleValue = detailsSet.mStockMartketData.mStockZsj.doubleValue - summary.mTbcb.doubleValue;
                }
            }

            //当日盈利：开盘时刻，隐藏该项
            if (!isFJJS) {
                // 显示
                boolean isShow = !summary.isShowLeijiProfitLoss();
                // isShow is the inverse of isShowLeijiProfitLoss. Day data is computed from
                // today's buy, sell and FH amounts, yesterday's and today's share counts and
                // mStockZsj. In auction time it is only hidden, and its values stay as they were.
                summary.mDayProfitLossData.calculateCurrentDayData(isShow, summary.mBuyAmountToday, summary.mSellAmountToday, summary.mFHAmountToday, summary.mNumberYesterday, summary.mNumber, summary.mStockZsj);
                summary.mDayProfitLossData.calculateDayStockProfitLoss(detailsSet.mBaseStockData);
            }else {
                // 不显示
                summary.mDayProfitLossData.mIsDayProfitLossDataShow = false;
            }

            // 累计盈利
            if (detailsSet.mStockMartketData!=null) {
                // Holdings at market value, plus all sell and FH amounts, minus all buys. Example:
                // price 10, 100 shares, sold 500, bought 1200, FH 20 gives 1000 + 500 − 1200 + 20
                // = 320.
                if (!isFJJS) {
                    // 不是竞价时间
                    summary.mTotalProfitLoss.doubleValue = detailsSet.mStockMartketData.mStockPrice.doubleValue * summary.mNumber + summary.mSellAmount - summary.mBuyAmount + summary.mFHAmount;
                }else {
                    // 竞价时间  取昨日收盘价
                    summary.mTotalProfitLoss.doubleValue = detailsSet.mStockMartketData.mStockZsj.doubleValue * summary.mNumber + summary.mSellAmount - summary.mBuyAmount + summary.mFHAmount;
                }
            }

            // 累计盈利率
            if (summary.mBuyAmount != 0.0) {
                // Skipped when nothing was bought, which avoids division by zero and keeps the
                // previous rate. Continuing the example: 320 / 1200 × 100 ≈ 26.67.
                summary.mTotalProfitLossRate.doubleValue = summary.mTotalProfitLoss.doubleValue / summary.mBuyAmount * 100.0;
            }

            // 持仓盈利
            if (detailsSet.mStockMartketData!=null) {
                // Holding profit-loss is based on mCccb, not mTbcb. Example: price 12, mCccb 10
                // and 100 shares give (12 − 10) × 100 = 200.
                if (!isFJJS) {
                    // 不是竞价时间
                    summary.mChiCangProfitLoss.doubleValue = (detailsSet.mStockMartketData.mStockPrice.doubleValue - summary.mCccb.doubleValue) * summary.mNumber;
                }
                else {
                    // 竞价时间  取昨日收盘价
                    summary.mChiCangProfitLoss.doubleValue = (detailsSet.mStockMartketData.mStockZsj.doubleValue - summary.mCccb.doubleValue) * summary.mNumber;
                }
            }

            // 持仓盈利率
            if (summary.mNumber>0){
                // Guards against a zero cost basis. With the example above the rate is 200 / (10 ×
                // 100) × 100 = 20. With zero or negative shares the rate is not touched.
                if (summary.mCccb.doubleValue * summary.mNumber != 0.0) {
                    summary.mChiCangProfitLossRate.doubleValue = summary.mChiCangProfitLoss.doubleValue / (summary.mCccb.doubleValue * summary.mNumber) * 100.0;
                }
            }else if (summary.mNumber==0){
            }

        }
    }

    public ArrayList<DetailsSet> getDetailsSets(BaseStockData baseData) {
        if (baseData == null || baseData.mStockCode == null || detailsSetsByStockCode == null) {
            return null;
        }
        // Returns the stored list itself, or null. After clearStockDetails it is an empty list
        // rather than null.
        String key = baseData.mStockCode.toString(12);
        ArrayList<DetailsSet> detailsSets = detailsSetsByStockCode.get(key);
        return detailsSets;
    }

    public void clearStockDetails(BaseStockData baseData) {
        if (baseData != null && baseData.mStockCode != null) {
            String key = baseData.mStockCode.toString(12);

            // The list is emptied in place rather than removed, so lists callers already hold also
            // become empty and the key stays. updateStockDetailsSets then returns null until new
            // sets are put.
            if (detailsSetsByStockCode!=null && detailsSetsByStockCode.get(key)!=null) {
                detailsSetsByStockCode.get(key).clear();
            }
            if (stockDataByCode != null) {
                // With the quote removed, a later update also needs a fresh putStockData.
                stockDataByCode.remove(key);
            }
        }
    }
    public void removeGroup(String groupId) {
        // After removal, isNeedRefresh(groupId) returns true again.
        if (groupId != null) {
            if (detailsSetsByGroupId!=null) {
                detailsSetsByGroupId.remove(groupId);
            }
            if (groupDataById!=null) {
                groupDataById.remove(groupId);
            }
        }
    }

    public PortfolioStockData findGroupStock(String code, PortfolioGroupData groupData) {
        if (TextUtils.isEmpty(code) || groupData==null) {
            return null;
        }
        // Scans items in group order and returns the first whose stock code equals code. Returns
        // null when none matches or code is empty.
        Iterator<PortfolioGroupItem> i = groupData.mGroupItems.iterator();
        while (i.hasNext()) {
            PortfolioGroupItem groupItem = i.next();
            if (groupItem.mStock.mStockCode.equals(code)) {
                return groupItem.mStock;
            }
        }
        return null;
    }

    /**
     * 将list中多个DetailsSet 合并成一个
     * 所有数据项都加起来 相当于股票分组 或者 市场分组
     */
    public DetailsSet mergeDetailsSets(ArrayList<DetailsSet> detailsSets) {
        if (detailsSets==null || detailsSets.size()==0) {
            return null;
        }

        DetailsSet detailsSet = null;
        DetailDataSummary summary = null;

        // buyAmount feeds the cumulative rate and the three Clear amounts feed the overall mTbcb.
        // They are summed locally and not written to the merged summary's own amount fields.
        double buyAmount = 0.0;
        double buyAmountClear = 0.0;
        double sellAmountClear = 0.0;
        double fhAmountClear = 0.0;
        int j = 0;//没有当日盈亏的个数

        for (DetailsSet detailsSetItem : detailsSets) {
            DetailDataSummary summaryItem = detailsSetItem.mDetailDataSummary;
            if (summaryItem != null) {
                // The merged summary is created lazily, so it stays null when no item has a
                // summary.
                if (summary == null)
                    summary = new DetailDataSummary();

                summary.mTotalProfitLoss.doubleValue += summaryItem.mTotalProfitLoss.doubleValue;
                buyAmount += summaryItem.mBuyAmount;
                buyAmountClear += summaryItem.mBuyAmountClear;
                sellAmountClear += summaryItem.mSellAmountClear;
                fhAmountClear += summaryItem.mFHAmountClear;
                summary.mChiCangProfitLoss.doubleValue += summaryItem.mChiCangProfitLoss.doubleValue;

                if(summaryItem.mDayProfitLossData != null){
                    DayProfitLossData dayProfitLossData = summaryItem.mDayProfitLossData;
                    // Only shown day profit-loss values are added, so values hidden during auction
                    // time stay out of the total.
                    if (dayProfitLossData != null && dayProfitLossData.mIsDayProfitLossDataShow && dayProfitLossData.mDayProfitLossDataValue != null) {
                        summary.mDayProfitLossData.mDayProfitLossDataValue.doubleValue += dayProfitLossData.mDayProfitLossDataValue.doubleValue;
                    }
                }

                if (summaryItem.mDayProfitLossData != null && !summaryItem.mDayProfitLossData.mIsDayProfitLossDataShow) {
                    j++;
                }

                // 全部都没有当日盈亏时不显示
                if (j == detailsSets.size()) {
                    // The flag is rewritten for every item, so only its final value counts. It
                    // ends false only when j reaches the list size, i.e. every item has a summary
                    // with hidden day data. One item with shown data, or one without a summary,
                    // leaves it true.
                    summary.mDayProfitLossData.mIsDayProfitLossDataShow = false;
                } else {
                    summary.mDayProfitLossData.mIsDayProfitLossDataShow = true;
                }

                summary.mNumber += summaryItem.mNumber;
                // One item that does not show cumulative profit-loss turns it off for the merged
                // result.
                if (!summaryItem.isShowLeijiProfitLoss()) {
                    summary.mShowLeijiProfitLoss = false;
                }
            }
        }
        if (summary != null) {

            if (buyAmount != 0.0) {
                // Example: totals 320 and 180 with buy amounts 1200 and 800 give 500 / 2000 × 100
                // = 25.
                summary.mTotalProfitLossRate.doubleValue = summary.mTotalProfitLoss.doubleValue / buyAmount * 100.0;
            }

            // 总体摊薄成本
            if (summary.mNumber != 0) {
                // Example: cleared buys 3000, sells 500 and FH 100 over 200 shares give (3000 −
                // 500 − 100) / 200 = 12.
                summary.mTbcb.doubleValue = (buyAmountClear - sellAmountClear - fhAmountClear) / summary.mNumber;
            }
        }

        // For a non-empty list a new set is always returned, even when its summary is null. The
        // quote is taken from the first input only, so it reflects that stock alone.
        detailsSet = new DetailsSet();
        detailsSet.mDetailDataSummary = summary;
        if (detailsSets.get(0) != null) {
            detailsSet.mStockMartketData = detailsSets.get(0).mStockMartketData;
        }

        return detailsSet;
    }

    /**
     * 按market划分summary
     * @param detailsSetList
     */
    public HashMap<Integer, DetailDataSummary> summarizeByMarket(ArrayList<DetailsSet> detailsSetList, int marketMode) {
        if (detailsSetList==null || detailsSetList.size()==0) {
            return null;
        }
        // Key 0 holds the overall total and is always present. Keys 1, 2 and 3 hold the markets
        // and appear only when at least one set of that type was seen.
        HashMap<Integer, DetailDataSummary> resHashMap = new HashMap<Integer, DetailDataSummary>(4);
        DetailDataSummary summaryAll = new DetailDataSummary();
        DetailDataSummary summarySH = new DetailDataSummary();
        DetailDataSummary summarySZ = new DetailDataSummary();
        DetailDataSummary summaryHK = new DetailDataSummary();
        boolean isSHHave = false;//是否有sh summary数据
        boolean isSZHave = false;//是否有sz summary数据
        boolean isHKHave = false;//是否有hk summary数据

        for (DetailsSet dset : detailsSetList) {
            if (dset==null || dset.mDetailDataSummary==null) {
                continue;
            }
            DetailDataSummary summaryItem = dset.mDetailDataSummary;//数据

            // Sets without a stock code count as type 0. Like any type other than 1 to 3, they are
            // left out of every summary, including the total.
            int marketType = 0;
            if (dset.mBaseStockData!=null && dset.mBaseStockData.mStockCode!=null) {
                marketType = dset.mBaseStockData.mStockCode.getMarketType();
            }
            switch (marketType) {
                case 1: {//sh股票
                    summarySH.addSummary(summaryItem);
                    isSHHave = true;
                }
                break;
                case 2: {//sz股票
                    summarySZ.addSummary(summaryItem);
                    isSZHave = true;
                }
                break;
                case 3: {//hk股票
                    summaryHK.addSummary(summaryItem);
                    isHKHave = true;
                }
                break;
                default:
                    break;//其它市场
            }

        }

        // 按marketMode将各市场数据换算汇率
        switch (marketMode) {
            // Each mode converts the two markets other than the one kept as is: SH for modes 0 and
            // 1, SZ for 2, HK for 3. Any other mode converts nothing. Conversion comes before
            // postCalculate and the total, so all derived figures use converted amounts.
            case 0:
            case 1:
            {
                summarySZ.transformByExchange(2);
                summaryHK.transformByExchange(4);
            }
            break;
            case 2:
            {
                summarySH.transformByExchange(0);
                summaryHK.transformByExchange(5);
            }
            break;
            case 3:
            {
                summarySH.transformByExchange(1);
                summarySZ.transformByExchange(3);
            }
            break;
        }

        // postCalculate runs only for markets with data, but all three summaries are added into
        // the total below, empty ones included.
        if (isSHHave) {
            summarySH.postCalculate();
            resHashMap.put(1,summarySH);
        }
        if (isSZHave) {
            summarySZ.postCalculate();
            resHashMap.put(2,summarySZ);
        }
        if (isHKHave) {
            summaryHK.postCalculate();
            resHashMap.put(3,summaryHK);
        }

        summaryAll.addSummaryAll(summarySH);
        summaryAll.addSummaryAll(summarySZ);
        summaryAll.addSummaryAll(summaryHK);

        // The total's derived figures are computed only after all three market sums are added in.
        summaryAll.postCalculate();
        resHashMap.put(0,summaryAll);

        return resHashMap;
    }


    /**
     * 处理 StockSummary 的 mGroupID
     * @param stockCode
     * @param groupID
     * @return
     */
    public String resolveGroupId(String stockCode,String groupID) {
        // stockCode is used directly as a map key, so it must already be in toString(12) form.
        // Empty inputs, or an empty per-stock map, return groupID unchanged.
        if (TextUtils.isEmpty(stockCode)|| detailsSetsByStockCode==null ||detailsSetsByStockCode.size()==0 || TextUtils.isEmpty(groupID)) {
            return groupID;
        }

        ArrayList<DetailsSet> detailsSetArrayList = detailsSetsByStockCode.get(stockCode);
        if (detailsSetArrayList==null || detailsSetArrayList.size()==0) {
            return groupID;
        }

        // The first pass keeps the requested group when its set for this stock has profit-loss
        // data.
        int len = detailsSetArrayList.size();
        for (int i=0; i<len; i++) {
            DetailsSet detailsSet = detailsSetArrayList.get(i);
            if (detailsSet!=null && groupID.equals(detailsSet.mGroupID)) {
                boolean isSummaryOK = detailsSet.isHaveProfitLossData();
                if (isSummaryOK) {
                    // 找到
                    return groupID;
                }
            }
        }

        // 到这里说明没找到 取和stockCode相同的第一个
        for (int i = 0; i<len; i++) {
            // The fallback returns the group of the first set in list order that has data.
            // Example: sets for groups A (no data), B (data) and C (data), with A requested,
            // return B.
            DetailsSet detailsSet = detailsSetArrayList.get(i);
            if (detailsSet!=null) {
                boolean isSummaryOK = detailsSet.isHaveProfitLossData();
                if (isSummaryOK) {
                    return detailsSet.mGroupID;
                }
            }
        }

        // 都没有盈亏数据 原样返回groupID
        return groupID;
    }

    /**
     * 取stockCodes中在该分组有盈亏数据的股票代码 (codes in the toString(12) form of the map keys,
     * in stockCodes order; empty when none has any)
     */
    public ArrayList<String> getStocksWithProfitLoss(String groupID, ArrayList<String> stockCodes) {
        ArrayList<String> codes = new ArrayList<String>();
        if (TextUtils.isEmpty(groupID) || stockCodes == null || detailsSetsByStockCode == null) {
            return codes;
        }
        for (String stockCode : stockCodes) {
            // Null codes and codes with no stored sets are skipped.
            ArrayList<DetailsSet> detailsSetArrayList = stockCode == null ? null : detailsSetsByStockCode.get(stockCode);
            if (detailsSetArrayList == null) {
                continue;
            }
            for (DetailsSet detailsSet : detailsSetArrayList) {
                if (detailsSet != null && groupID.equals(detailsSet.mGroupID) && detailsSet.isHaveProfitLossData()) {
                    // The break adds a code once per entry in stockCodes; a code repeated in
                    // stockCodes is added again.
                    codes.add(stockCode);
                    break;
                }
            }
        }
        return codes;
    }

    /**
     * 取分组中有交易数据的股票名称
     */
    public ArrayList<String> getGroupStockNames(PortfolioGroupData groupData) {
        if (groupData==null || groupData.mGroupID==null || groupData.mGroupItems==null || groupData.mGroupItems.size()==0) {
            return null;
        }
        // Reads the group's own stored sets, not the per-stock map. Returns null when the group
        // has no items or no stored sets.
        ArrayList<DetailsSet> detailsSetsList = detailsSetsByGroupId.get(groupData.mGroupID);
        if (detailsSetsList==null || detailsSetsList.size()==0) {
            return null;
        }
        ArrayList<String> groupCodes = new ArrayList<String>();
        for (PortfolioGroupItem groupItem : groupData.mGroupItems) {
            if (groupItem!=null && groupItem.mStock!=null && groupItem.mStock.mStockCode!=null) {
                // Codes of the group's current items; a stored set counts only if its stock is
                // still among them.
                groupCodes.add(groupItem.mStock.mStockCode.toString(12));
            }
        }
        ArrayList<String> stockNames = new ArrayList<String>();
        int length = detailsSetsList.size();
        // Names follow the order of the stored sets. Once the checks above pass, the result may be
        // empty but is not null.
        for (int i=0; i<length; i++) {
            DetailsSet detailsSet = detailsSetsList.get(i);
            if (detailsSet!=null && detailsSet.mBaseStockData!=null) {
                String key = detailsSet.mBaseStockData.mStockCode.toString(12);
                if (!TextUtils.isEmpty(key) && groupCodes.contains(key)) {
                    stockNames.add(detailsSet.mBaseStockData.mStockName);
                }
            }
        }
        return stockNames;
    }

    /**
     * 取分组交易数据中包含在stockList里的股票
     */
    public ArrayList<BaseStockData> filterGroupStocks(PortfolioGroupData groupData, ArrayList<BaseStockData> stockList) {
        if (groupData==null || groupData.mGroupID==null || groupData.mGroupItems==null || groupData.mGroupItems.size()==0) {
            return null;
        }
        // Uses the same group lookup and null rules as getGroupStockNames.
        ArrayList<DetailsSet> detailsSetsList = detailsSetsByGroupId.get(groupData.mGroupID);
        if (detailsSetsList==null || detailsSetsList.size()==0) {
            return null;
        }
        // Codes of the stocks in stockList, with null entries skipped.
        ArrayList<String> stockCodes = new ArrayList<String>();
        for (BaseStockData stockData : stockList) {
            if (stockData!=null && stockData.mStockCode!=null) {
                stockCodes.add(stockData.mStockCode.toString(12));
            }
        }
        ArrayList<BaseStockData> resList = new ArrayList<BaseStockData>();
        int length = detailsSetsList.size();
        // Returns the group's own BaseStockData objects, in stored-set order, for stocks also
        // present in stockList.
        for (int i=0; i<length; i++) {
            DetailsSet detailsSet = detailsSetsList.get(i);
            if (detailsSet!=null && detailsSet.mBaseStockData!=null) {
                String key = detailsSet.mBaseStockData.mStockCode.toString(12);
                if (!TextUtils.isEmpty(key) && stockCodes.contains(key)) {
                    resList.add(detailsSet.mBaseStockData);
                }
            }
        }
        return resList;
    }

    public void clearAll() {
        // Empties every map but keeps the instance. Every group then needs a refresh again, and
        // both update methods return null until data is put back.
        if (detailsSetsByStockCode!=null) {
            detailsSetsByStockCode.clear();
        }
        if (stockDataByCode!=null) {
            stockDataByCode.clear();
        }
        if (detailsSetsByGroupId!=null) {
            detailsSetsByGroupId.clear();
        }
        if (groupDataById!=null) {
            groupDataById.clear();
        }
    }
}
