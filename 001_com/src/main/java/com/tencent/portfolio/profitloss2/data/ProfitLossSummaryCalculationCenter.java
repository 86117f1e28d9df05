/*
 * Computes per-stock profit and loss figures for a portfolio group and rolls them into per-market
 * and whole-group summaries kept in memory. Callers store a group's CompositeData and
 * PortfolioGroupData under one group id, then call calculateSummary. It matches each composite
 * item to a group quote, drops items that fail the validity and membership checks, and fills
 * price, cost, profit, rate and market-value fields on the rest. calculateSummaries then sums the
 * survivors per market, converts US and HK sums to RMB, and stores HistorySummaryData by market
 * key, which getSummary, hasSummary and getSummaryMap read back.
 */
package com.tencent.portfolio.profitloss2.data;

import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.mygroups.MyGroupsDataModel;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class ProfitLossSummaryCalculationCenter {
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same three maps.
     */
    private static ProfitLossSummaryCalculationCenter instance = new ProfitLossSummaryCalculationCenter();

    /**
     * Maps a group id to its CompositeData; calculateSummary replaces that object's items list
     * with the filtered list when the filtered list is non-empty.
     */
    private HashMap compositeDataMap;
    /**
     * Maps a group id to PortfolioGroupData, which supplies the current price, change and previous
     * close for each stock during calculateSummary.
     */
    private HashMap groupDataMap = new HashMap();
    /**
     * Maps a group id to an inner HashMap from market key ("0" whole group, "1" other, "2" US, "3"
     * HK) to HistorySummaryData; calculateSummaries rebuilds it on each run that has items and
     * exchange data.
     */
    private HashMap summaryMap = new HashMap();

    private ProfitLossSummaryCalculationCenter() {
        compositeDataMap = new HashMap();
    }

    public static ProfitLossSummaryCalculationCenter getInstance() {
        return instance;
    }

    /**
     * Null ids or data are ignored, and a later put for the same id replaces the earlier one.
     */
    public void putCompositeData(String groupId, CompositeData compositeData) {
        if (groupId != null && compositeData != null && compositeDataMap != null) {
            compositeDataMap.put(groupId, compositeData);
        }
    }

    /**
     * Same null handling and replacement rule as putCompositeData.
     */
    public void putGroupData(String groupId, PortfolioGroupData groupData) {
        if (groupId != null && groupData != null && groupDataMap != null) {
            groupDataMap.put(groupId, groupData);
        }
    }

    /**
     * Returns null unless both maps hold an entry for groupId, so both puts must come first.
     * Otherwise it returns the same CompositeData instance after changing its items in place and
     * refreshing the group's summaries.
     */
    public CompositeData calculateSummary(String groupId) {
        if (groupId != null && compositeDataMap != null && groupDataMap != null) {
            CompositeData compositeData = (CompositeData) compositeDataMap.get(groupId);
            if (compositeData == null) {
                return null;
            }

            PortfolioGroupData groupData = (PortfolioGroupData) groupDataMap.get(groupId);
            if (groupData == null) {
                return null;
            }

            ArrayList<ProfitLossData> items = compositeData.items;
            // Collects only the items that pass both checks below; rejected items are left out of
            // this list and so out of the summaries.
            ArrayList<ProfitLossData> validItems2 = new ArrayList<>();

            for (ProfitLossData itemData : items) {
                String stockId = itemData.getStockCode();
                PortfolioStockData groupStockData = getGroupStockData(groupId, stockId, groupData);
                PortfolioStockData stockData = null;
                if (groupStockData != null) {
                    // Price, change and previous close are assigned onto the copy after the copy
                    // constructor runs; when no quote is found stockData stays null and
                    // isValidStocks rejects the item.
                    stockData = new PortfolioStockData(groupStockData);
                    stockData.mStockPrice = groupStockData.mStockPrice;
                    stockData.mStockWaveValue = groupStockData.mStockWaveValue;
                    stockData.mStockZsj = groupStockData.mStockZsj;
                }

                boolean check = isValidStocks(stockData);
                // An item needs a quote in the stored group data and also membership in
                // MyGroupsDataModel's code set for the group; failing either drops it.
                if (check && isStockInGroup(stockId, groupId)) {
                    String stockName = stockData.mStockName;
                    // Each quote value becomes a new TPNumber built from its string form.
                    TPNumber latestPrice = TPNumber.stringToNumber(stockData.mStockPrice.toString());
                    TPNumber waveValue = TPNumber.stringToNumber(stockData.mStockWaveValue.toString());
                    TPNumber yesterClosePrice = TPNumber.stringToNumber(stockData.mStockZsj.toString());
                    int marketType = stockData.mStockCode.getMarketType();

                    // 判断是不是集合竞价
                    String currentPriceTime = null;
                    boolean isGroupDealing = false;
                    if (MarketsStatus.shared().refreshTime != null && MarketsStatus.shared().refreshTime.length() > 0) {
                        // refreshTime must split into exactly two space-separated parts with the
                        // time second; any other shape leaves isGroupDealing false. The
                        // comparisons are lexical, so they order correctly only for zero-padded
                        // HH:mm:ss: "09:15:00" falls inside the 09:10:00 to 09:30:00 window, while
                        // "9:15:00" compares greater than "09:30:00".
                        String[] timeArray = MarketsStatus.shared().refreshTime.split(" ");
                        if (timeArray != null && timeArray.length == 2) {
                            currentPriceTime = timeArray[1];
                            if (marketType == 1) {
                                // Market type 1 counts as auction from 09:10:00 to 09:30:00
                                // inclusive, and only while the latest price is effectively zero
                                // (magnitude below 1e-7).
                                if (currentPriceTime.toString().compareTo("09:10:00") >= 0 && currentPriceTime.toString().compareTo("09:30:00") <= 0 && Math.abs(stockData.mStockPrice.doubleValue) < 0.0000001) {
                                    isGroupDealing = true;
                                }
                            } else if (marketType == 2) {
                                // Market type 2 uses the narrower 09:20:00 to 09:30:00 window with
                                // the same zero-price test; any other market type is never treated
                                // as auction.
                                if (currentPriceTime.toString().compareTo("09:20:00") >= 0 && currentPriceTime.toString().compareTo("09:30:00") <= 0 && Math.abs(stockData.mStockPrice.doubleValue) < 0.0000001) {
                                    isGroupDealing = true;
                                }
                            }
                        }

                    }

                    // The setters run in dependency order. setProfitLossRate reads the total
                    // written by setFloatingProfit, setReturnRate reads the holding profit written
                    // by setDayChange, and markNotHeld reads the day data attached by
                    // updateDayProfitLoss. calculateSummaries sorts items by the market type set
                    // here.
                    setStockName(itemData, stockName);
                    attachBaseStockData(groupId, itemData);
                    // setWaveValue stores the latest price through setLatestPrice, and
                    // setLatestPrice stores the change through setCurrentWaveValue. Because the
                    // two calls are swapped as well, each value lands in the field that matches
                    // its meaning.
                    setWaveValue(itemData, latestPrice);
                    setLatestPrice(itemData, waveValue);
                    setCostPrice(itemData);
                    setFloatingProfit(itemData, latestPrice);
                    setProfitLossRate(itemData);
                    setDayProfitLossAmount(itemData, latestPrice);
                    setMarketType(itemData, marketType);
                    // In the auction period the day profit and loss, day change and market value
                    // below use yesterday's close instead of the zero latest price. The earlier
                    // setters have already used the raw latest price.
                    if (isGroupDealing) {
                        latestPrice = TPNumber.stringToNumber(stockData.mStockZsj.toString());
                    }
                    // Day profit uses the DayProfitLossData already stored in the composite's
                    // itemMap under the stock code; when there is no such entry, the item keeps
                    // whatever day data it had.
                    updateDayProfitLoss(groupId, (DayProfitLossData) compositeData.itemMap.get(stockId), itemData, latestPrice, yesterClosePrice);
                    setDayChange(itemData, latestPrice);
                    setReturnRate(itemData);
                    setMarketValue(itemData, latestPrice);
                    // An item marked not held is still added below, so it still counts in the
                    // sector sums and flags; only its valid flag is cleared.
                    markNotHeld(itemData);
                    validItems2.add(itemData);
                }
            }

            // The filtered list replaces items only when it has at least one entry. When every
            // item is rejected, the composite keeps its previous items and calculateSummaries
            // returns early, so the group's previous summaries stay in summaryMap.
            if (validItems2 != null && validItems2.size() > 0) {
                compositeData.items = validItems2;
            }

            calculateSummaries(validItems2, compositeData.exchange, groupId);
            return compositeData;
        }

        return null;
    }

    /**
     * Returns the first stock in the group's items whose code equals stockId, scanning in order.
     * Returns null for empty ids, a null group, or a group whose mGroupID differs from groupId.
     */
    private PortfolioStockData getGroupStockData(String groupId, String stockId, PortfolioGroupData group) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(stockId) || group == null) {
            return null;
        }

        if (group.mGroupID.equals(groupId)) {
            for (PortfolioGroupItem item : (Iterable<PortfolioGroupItem>) group.mGroupItems) {
                if (item.mStock.mStockCode.equals(stockId)) {
                    return item.mStock;
                }
            }
        }

        return null;
    }

    /**
     * Returns the codes of the composite's current items that also appear in codeArray, in item
     * order and repeated if items repeat. Returns null, not an empty list, when the inputs are
     * empty or the group has no items. After calculateSummary has filtered the items, rejected
     * stocks are not returned.
     */
    public ArrayList filterHeldCodes(String groupId, ArrayList codeArray) {
        if (groupId == null || codeArray == null || codeArray.size() == 0) {
            return null;
        }

        CompositeData compositeData = (CompositeData) compositeDataMap.get(groupId);
        if (compositeData == null || compositeData.items == null || compositeData.items.size() == 0) {
            return null;
        }

        ArrayList<String> validCodeArray = new ArrayList<>();
        for (ProfitLossData itemData : (ArrayList<ProfitLossData>) compositeData.items) {
            if (itemData != null && codeArray.contains(itemData.getStockCode())) {
                validCodeArray.add(itemData.getStockCode());
            }
        }

        return validCodeArray;
    }


    /**
     * Builds a BaseStockData carrying only the code, name, status and type of the stock as
     * MyGroupsDataModel holds it for the group. It does not read the group data passed to
     * putGroupData, and it yields null for a null item.
     */
    private BaseStockData buildBaseStockData(String groupId, ProfitLossData itemData) {
        BaseStockData baseStockData = null;
        if (itemData != null) {
            PortfolioStockData groupStockData = MyGroupsDataModel.INSTANCE.getGroupStockData(groupId, itemData.getStockCode());
            // 拷贝后单独带上行情字段
            PortfolioStockData stockData = new PortfolioStockData(groupStockData);
            stockData.mStockPrice = groupStockData.mStockPrice;
            stockData.mStockWaveValue = groupStockData.mStockWaveValue;
            stockData.mStockZsj = groupStockData.mStockZsj;
            if (stockData != null) {
                baseStockData = new BaseStockData();
                baseStockData.mStockCode = stockData.mStockCode;
                baseStockData.mStockName = stockData.mStockName;
                baseStockData.mStockStatus = stockData.mStockStatus;
                baseStockData.mStockType = stockData.mStockType;
            }
        }

        return baseStockData;
    }

    /**
     * 是否是有效股票(排除KJ、HBJJ和LOF)
     */
    private boolean isValidStocks(PortfolioStockData stockData) {
        //是否是有效股票(排除KJ、HBJJ和LOF)
        boolean isValid = (stockData != null && !stockData.isKJ() && !stockData.isHBJJ() && !stockData.isLOF());
        QLog.d("ProfitLossCalculation", "isValidStocks:" + isValid);
        return isValid;
    }

    /**
     * 是否是有效组合里的股票
     */
    private boolean isStockInGroup(String stockId, String groupId) {
        // Short-circuits on null ids; otherwise it asks MyGroupsDataModel for the group's code
        // collection on every call.
        boolean exists = (stockId != null) && (groupId != null)
                && MyGroupsDataModel.INSTANCE.getGroupContainsStockCodes(groupId).contains(stockId);
        return exists;
    }

    /**
     * Rounds half up to accuracy decimals through a BigDecimal built from the double's exact
     * binary value. So 0.125 at accuracy 2 gives 0.13, while 1.005, stored just under 1.005, gives
     * 1.0.
     */
    private double roundTo(double value, int accuracy) {
        double result = value;
        boolean processed = false;
        try {
            BigDecimal b = new BigDecimal(value);
            result = b.setScale(accuracy, BigDecimal.ROUND_HALF_UP).doubleValue();
            processed = true;
        } catch (IllegalArgumentException e) {

        } catch (ArithmeticException e) {

        } catch (Exception e) {

        }

        // 防止意外发生，启动常规四舍五入算法
        if (!processed) {
            // The fallback keeps three decimals for accuracy 3 and two for any other accuracy,
            // including the 4 passed by every caller in this class. A NaN value comes out as 0.0
            // because Math.round of NaN is 0.
            if (accuracy == 3) {
                result = Math.round(value * 1000) * 1.0 / 1000;
            } else {
                result = Math.round(value * 100) * 1.0 / 100;
            }
        }

        return result;
    }

    /**
     * Sums the items per market, derives ratios per market and for the whole group, and replaces
     * the group's summaries. It does nothing, leaving the old summaries intact, when the list is
     * empty, the exchange data is null or groupId is empty.
     */
    private void calculateSummaries(ArrayList<ProfitLossData> validItems2, ExchangeData exchangeRates, String groupId) {
        if (validItems2 == null || validItems2.size() == 0 || exchangeRates == null || TextUtils.isEmpty(groupId)) {
            return;
        }

        boolean hasHoldings = false;

        double otherSectorDayChange = 0.0; //当日盈亏
        double otherSectorMarketValue = 0.0; //市值
        double otherSectorFloatingProfit = 0.0; //浮动盈亏
        double otherSectorChicangHuilv = 0.0; //持仓汇率
        double otherSectorChicangProfitLoss = 0.0; //持仓盈亏
        double otherSectorChicangCost = 0.0; //持仓状态下的持仓成本
        double otherSectorZZJSR = 0.0; //总买入金额

        double usSectorDayChange = 0.0; //当日盈亏
        double usSectorMarketValue = 0.0; //市值
        double usSectorFloatingProfit = 0.0; //浮动盈亏
        double usSectorChicangHuilv = 0.0; //持仓汇率
        double usSectorChicangProfitLoss = 0.0; //持仓盈亏
        double usSectorChicangCost = 0.0; //持仓状态下的持仓成本
        double usSectorZZJSR = 0.0; //总买入金额

        double hkSectorDayChange = 0.0; //当日盈亏
        double hkSectorMarketValue = 0.0; //市值
        double hkSectorFloatingProfit = 0.0; //浮动盈亏
        double hkSectorChicangHuilv = 0.0; //持仓汇率
        double hkSectorChicangProfitLoss = 0.0; //持仓盈亏
        double hkSectorChicangCost = 0.0; //持仓状态下的持仓成本
        double hkSectorZZJSR = 0.0; //总买入金额


        boolean hasUS = false;
        boolean hasHK = false;
        boolean hasOther = false;

        boolean hasUSHoldings = false;
        boolean hasHKHoldings = false;
        boolean hasOtherHoldings = false;

        for (ProfitLossData item : validItems2) {
            // Market type 2 goes to the US sector, 3 to HK, and every other type, including 1, to
            // the other sector; each branch performs the same sums.
            if (item.getMarketType() == 2) {//us
                // Day change counts only items whose day data is flagged for display; market
                // value, floating profit, buy money and holding figures are summed for every item.
                if (item.getDayProfitLoss().mIsDayProfitLossDataShow) {
                    usSectorDayChange = usSectorDayChange + item.getDayProfitLoss().mDayProfitLossDataValue.doubleValue;
                }
                usSectorMarketValue = usSectorMarketValue + item.getMarketValue().doubleValue;
                usSectorFloatingProfit = usSectorFloatingProfit + item.getTotalProfitLoss().doubleValue;

                // The buy amount is today's buy money plus yesterday's; it becomes the denominator
                // of the sector return rate below.
                usSectorZZJSR = usSectorZZJSR + (item.getDayProfitLoss().mCurrentDayBuyMoney + item.getDayProfitLoss().mYesterdayBuyMoney);

                usSectorChicangProfitLoss = usSectorChicangProfitLoss + item.getChicangProfitLoss().doubleValue;
                // Holding cost is the per-share holding cost times the share count, for example
                // 10.0 × 200 = 2000.0, so the ratio below is holding profit over total holding
                // cost.
                usSectorChicangCost = usSectorChicangCost + item.getChicangCost().doubleValue * item.getNumbers();

                hasUS = true;

                // The sector is marked as held when the item has a non-zero share count or any
                // shares bought or sold today; hasUS is already true from the line above.
                if (item.getNumbers() != 0
                        || item.getDayProfitLoss().mCurrentDayBuyStockCount != 0
                        || item.getDayProfitLoss().mCurrentDaySellStockCount != 0) {
                    hasHoldings = true;
                    hasUS = true;
                    hasUSHoldings = true;
                }
            } else if (item.getMarketType() == 3) {//hk
                if (item.getDayProfitLoss().mIsDayProfitLossDataShow) {
                    hkSectorDayChange = hkSectorDayChange + item.getDayProfitLoss().mDayProfitLossDataValue.doubleValue;
                }
                hkSectorMarketValue = hkSectorMarketValue + item.getMarketValue().doubleValue;
                hkSectorFloatingProfit = hkSectorFloatingProfit + item.getTotalProfitLoss().doubleValue;

                hkSectorZZJSR = hkSectorZZJSR + (item.getDayProfitLoss().mCurrentDayBuyMoney + item.getDayProfitLoss().mYesterdayBuyMoney);

                hkSectorChicangProfitLoss = hkSectorChicangProfitLoss + item.getChicangProfitLoss().doubleValue;
                hkSectorChicangCost = hkSectorChicangCost + item.getChicangCost().doubleValue * item.getNumbers();

                hasHK = true;

                if (item.getNumbers() != 0
                        || item.getDayProfitLoss().mCurrentDayBuyStockCount != 0
                        || item.getDayProfitLoss().mCurrentDaySellStockCount != 0) {
                    hasHoldings = true;
                    hasHK = true;
                    hasHKHoldings = true;
                }
            } else {//other
                if (item.getDayProfitLoss().mIsDayProfitLossDataShow) {
                    otherSectorDayChange = otherSectorDayChange + item.getDayProfitLoss().mDayProfitLossDataValue.doubleValue;
                }
                otherSectorMarketValue = otherSectorMarketValue + item.getMarketValue().doubleValue;
                otherSectorFloatingProfit = otherSectorFloatingProfit + item.getTotalProfitLoss().doubleValue;

                otherSectorZZJSR = otherSectorZZJSR + (item.getDayProfitLoss().mCurrentDayBuyMoney + item.getDayProfitLoss().mYesterdayBuyMoney);

                otherSectorChicangProfitLoss = otherSectorChicangProfitLoss + item.getChicangProfitLoss().doubleValue;
                otherSectorChicangCost = otherSectorChicangCost + item.getChicangCost().doubleValue * item.getNumbers();

                hasOther = true;

                if (item.getNumbers() != 0
                        || item.getDayProfitLoss().mCurrentDayBuyStockCount != 0
                        || item.getDayProfitLoss().mCurrentDaySellStockCount != 0) {
                    hasHoldings = true;
                    hasOtherHoldings = true;
                    hasOther = true;
                }
            }
        }//end for

        //持仓汇率
        if (hkSectorChicangCost != 0) {
            hkSectorChicangHuilv = hkSectorChicangProfitLoss / hkSectorChicangCost;
        }
        if (otherSectorChicangCost != 0) {
            otherSectorChicangHuilv = otherSectorChicangProfitLoss / otherSectorChicangCost;
        }
        if (usSectorChicangCost != 0) {
            usSectorChicangHuilv = usSectorChicangProfitLoss / usSectorChicangCost;
        }

        //收益率
        double usSectorLicaizhouqifanhuilv = 0;
        if (usSectorZZJSR != 0) {
            usSectorLicaizhouqifanhuilv = usSectorFloatingProfit / usSectorZZJSR;
        }

        double hkSectorLicaizhouqifanhuilv = 0;
        if (hkSectorZZJSR != 0) {
            hkSectorLicaizhouqifanhuilv = hkSectorFloatingProfit / hkSectorZZJSR;
        }

        double otherSectorLicaizhouqifanhuilv = 0;
        if (otherSectorZZJSR != 0) {
            otherSectorLicaizhouqifanhuilv = otherSectorFloatingProfit / otherSectorZZJSR;
        }

        // The previous inner map is emptied in place, so any reference obtained earlier through
        // getSummaryMap becomes empty; a fresh map replaces it below.
        if (summaryMap != null && summaryMap.get(groupId) != null) {
            HashMap hashMap = (HashMap) summaryMap.get(groupId);
            hashMap.clear();
        }

        // Both rates must be present; otherwise the group is left with the just-emptied map and no
        // summaries.
        if (exchangeRates != null && exchangeRates.getUsToRmb() != null && exchangeRates.getHkToRmb() != null) {
            //calculate sum
            double usRate = exchangeRates.getUsToRmb().doubleValue;
            // A rate below 1e-6, including zero or a negative value, falls back to 1.0, which
            // leaves the US sums unconverted rather than zeroed.
            if (usRate < 0.000001) {
                usRate = 1.0;
            }
            usSectorDayChange = usSectorDayChange * usRate;
            usSectorMarketValue = usSectorMarketValue * usRate;
            usSectorFloatingProfit = usSectorFloatingProfit * usRate;

            usSectorZZJSR = usSectorZZJSR * usRate;
            usSectorChicangProfitLoss = usSectorChicangProfitLoss * usRate;
            usSectorChicangCost = usSectorChicangCost * usRate;

            // The HK sums use getHkToRmb, stored under the name cnyRate, with the same 1.0
            // fallback; the other-sector sums are added without conversion.
            double cnyRate = exchangeRates.getHkToRmb().doubleValue;
            if (cnyRate < 0.000001) {
                cnyRate = 1.0;
            }
            hkSectorDayChange = hkSectorDayChange * cnyRate;
            hkSectorMarketValue = hkSectorMarketValue * cnyRate;
            hkSectorFloatingProfit = hkSectorFloatingProfit * cnyRate;

            hkSectorZZJSR = hkSectorZZJSR * cnyRate;
            hkSectorChicangProfitLoss = hkSectorChicangProfitLoss * cnyRate;
            hkSectorChicangCost = hkSectorChicangCost * cnyRate;

            // Group totals add the converted sectors. For example, a US market value of 100 at
            // rate 7.0 gives 700, HK 1000 at 0.9 gives 900, and other 500, for a total of 2100.
            double groupSectorDayChange = usSectorDayChange + hkSectorDayChange + otherSectorDayChange;
            double groupSectorMarketValue = usSectorMarketValue + hkSectorMarketValue + otherSectorMarketValue;
            double groupSectorFloatingProfit = usSectorFloatingProfit + hkSectorFloatingProfit + otherSectorFloatingProfit;

            double groupSectorZZJSR = usSectorZZJSR + hkSectorZZJSR + otherSectorZZJSR; //总买入金额
            double groupSectorChicangProfitLoss = usSectorChicangProfitLoss + hkSectorChicangProfitLoss + otherSectorChicangProfitLoss;
            double groupSectorChicangCost = usSectorChicangCost + hkSectorChicangCost + otherSectorChicangCost;
            // The group ratios are recomputed from the converted totals rather than averaged from
            // the sector ratios, so larger sectors weigh more.
            double groupSectorChicangHuilv = 0;
            if (groupSectorChicangCost != 0) {
                groupSectorChicangHuilv = groupSectorChicangProfitLoss / groupSectorChicangCost;
            }

            double groupSectorLicaizhouqifanhuilv = 0;
            if (groupSectorZZJSR != 0) {
                groupSectorLicaizhouqifanhuilv = groupSectorFloatingProfit / groupSectorZZJSR;
            }

            //create and save historySummaryData
            HashMap hashMap = new HashMap(10);

            // The whole-group entry "0" is always written; a sector entry is written only when at
            // least one item fell in that sector.
            putSummary("0",
                    /*dayIncome*/groupSectorDayChange,
                    /*marketValue*/groupSectorMarketValue,
                    /*floatingProfit*/groupSectorFloatingProfit,
                    /*huilv*/groupSectorLicaizhouqifanhuilv,
                    /*chicangProfitLoss*/groupSectorChicangProfitLoss,
                    /*chicangHuilv*/groupSectorChicangHuilv,
                    /*hasHoldings*/hasHoldings,
                    /*exchangeData*/exchangeRates,
                    /*map*/hashMap);

            if (hasOther) {
                putSummary("1",
                        /*dayIncome*/otherSectorDayChange,
                        /*marketValue*/otherSectorMarketValue,
                        /*floatingProfit*/otherSectorFloatingProfit,
                        /*huilv*/otherSectorLicaizhouqifanhuilv,
                        /*chicangProfitLoss*/otherSectorChicangProfitLoss,
                        /*chicangHuilv*/otherSectorChicangHuilv,
                        /*hasHoldings*/hasOtherHoldings,
                        /*exchangeData*/exchangeRates,
                        /*map*/hashMap);
            }

            if (hasHK) {
                putSummary("3",
                        /*dayIncome*/hkSectorDayChange,
                        /*marketValue*/hkSectorMarketValue,
                        /*floatingProfit*/hkSectorFloatingProfit,
                        /*huilv*/hkSectorLicaizhouqifanhuilv,
                        /*chicangProfitLoss*/hkSectorChicangProfitLoss,
                        /*chicangHuilv*/hkSectorChicangHuilv,
                        /*hasHoldings*/hasHKHoldings,
                        /*exchangeData*/exchangeRates,
                        /*map*/hashMap);
            }

            if (hasUS) {
                putSummary("2",
                        /*dayIncome*/usSectorDayChange,
                        /*marketValue*/usSectorMarketValue,
                        /*floatingProfit*/usSectorFloatingProfit,
                        /*huilv*/usSectorLicaizhouqifanhuilv,
                        /*chicangProfitLoss*/usSectorChicangProfitLoss,
                        /*chicangHuilv*/usSectorChicangHuilv,
                        /*hasHoldings*/hasUSHoldings,
                        /*exchangeData*/exchangeRates,
                        /*map*/hashMap);
            }

            if (summaryMap != null) {
                // The new map replaces the group's entry, so the emptied older map is no longer
                // held here.
                summaryMap.put(groupId, hashMap);
            }
        }
    }

    /**
     * Wraps the figures in a HistorySummaryData stored under type, with type also recorded as its
     * market type. Each double passes through String.valueOf and TPNumber.stringToNumber, and
     * nothing is stored for a null map.
     */
    private void putSummary(String type,
                            double dayIncome,
                            double marketValue,
                            double floatingProfit,
                            double huilv,
                            double chicangProfitLoss,
                            double chicangHuilv,
                            boolean hasHoldings,
                            ExchangeData exchangeData,
                            HashMap map) {
        if (map != null) {
            HistorySummaryData historySummaryData = new HistorySummaryData();
            historySummaryData.setMarketType(type);
            historySummaryData.setCurrentProfitLoss(TPNumber.stringToNumber(String.valueOf(dayIncome))); //日盈亏
            historySummaryData.setMarketValue(TPNumber.stringToNumber(String.valueOf(marketValue))); //市值
            historySummaryData.setTotalProfitLoss(TPNumber.stringToNumber(String.valueOf(floatingProfit))); //浮动盈亏
            historySummaryData.setReturnRate(TPNumber.stringToNumber(String.valueOf(huilv)));//收益率
            historySummaryData.setChicangProfitLoss(TPNumber.stringToNumber(String.valueOf(chicangProfitLoss))); //持仓盈亏
            historySummaryData.setChicangProfitLossPercent(TPNumber.stringToNumber(String.valueOf(chicangHuilv)));//持仓汇率
            historySummaryData.setHasHoldings(hasHoldings);
            historySummaryData.setExchange(exchangeData);

            map.put(type, historySummaryData);
        }
    }

    /**
     * Returns null when the group has no summaries or none for this type; the types are the string
     * keys written by calculateSummaries.
     */
    public HistorySummaryData getSummary(String groupId, String type) {
        HistorySummaryData summaryData = null;

        if (summaryMap != null
                && summaryMap.get(groupId) != null) {
            HashMap hashMap = (HashMap) summaryMap.get(groupId);
            summaryData = (HistorySummaryData) hashMap.get(type);
        }

        return summaryData;
    }

    /**
     * Performs the same two-level lookup as getSummary, reduced to a presence test.
     */
    public boolean hasSummary(String groupId, String type) {
        boolean has = false;
        if (summaryMap != null
                && summaryMap.get(groupId) != null) {
            has = ((HashMap) summaryMap.get(groupId)).get(type) != null;
        }

        return has;
    }

    /**
     * Returns the stored inner map itself, not a copy, so changes by the caller alter what
     * getSummary sees, and a later calculateSummaries empties it. Returns null when the group has
     * never been summarised.
     */
    public HashMap getSummaryMap(String groupId) {
        if (summaryMap == null) {
            return null;
        } else {
            HashMap groupSummaries = (HashMap) summaryMap.get(groupId);
            return groupSummaries;
        }
    }

    /**
     * Empties the group's summaries but keeps the emptied map registered, so getSummaryMap then
     * returns an empty map rather than null.
     */
    public void clearSummaries(String groupId) {
        if (summaryMap != null
                && summaryMap.get(groupId) != null) {
            ((HashMap) summaryMap.get(groupId)).clear();
        }
    }

    private void setStockName(ProfitLossData profitLossData, String stockName) {
        if (profitLossData == null || stockName == null) {
            return;
        }

        profitLossData.setStockName(stockName);
    }

    /**
     * Looks up the stock through MyGroupsDataModel rather than through the group data used for
     * filtering, and attaches the result to the item.
     */
    private void attachBaseStockData(String groupId, ProfitLossData profitLossData) {
        if (groupId == null || profitLossData == null) {
            return;
        }

        BaseStockData baseStockData = buildBaseStockData(groupId, profitLossData);
        profitLossData.setStockData(baseStockData);
    }

    private void setLatestPrice(ProfitLossData profitLossData, TPNumber waveValue) {
        if (profitLossData == null || waveValue == null) {
            return;
        }

        profitLossData.setCurrentWaveValue(waveValue);
    }

    private void setWaveValue(ProfitLossData profitLossData, TPNumber latestPrice) {
        if (profitLossData == null || latestPrice == null) {
            return;
        }

        profitLossData.setLatestPrice(latestPrice);
    }

    /**
     * Sets the average price to total cost over share count, rounded to four decimals; it is 0
     * when no shares are held.
     */
    private void setCostPrice(ProfitLossData profitLossData) {
        double averageCost = getAverageCost(profitLossData);
        profitLossData.setAveragePrice(TPNumber.stringToNumber(String.valueOf(averageCost)));
    }

    /**
     * Floating profit is latest price × shares − total cost + the item's current profit and loss
     * (0 when absent), rounded to four decimals. For example, 10.5 × 100 − 1000 + 20 = 70.0.
     */
    private void setFloatingProfit(ProfitLossData profitLossData, TPNumber priceData) {
        if (profitLossData == null || priceData == null) {
            return;
        }

        double cost = roundTo(profitLossData.getCost().doubleValue, 4);
        double currentProfitLoss = profitLossData.getCurrentProfitLoss() != null ?
                profitLossData.getCurrentProfitLoss().doubleValue : 0;
        double value = priceData.doubleValue * profitLossData.getNumbers() - cost + currentProfitLoss;
        value = roundTo(value, 4);

        profitLossData.setTotalProfitLoss(TPNumber.stringToNumber(String.valueOf(value)));
    }

    /**
     * Expresses total profit as a percentage of hold cost with two display decimals set through
     * rLength, for example 70 / 1000 × 100 = 7.0. With a zero hold cost the item gets a fresh,
     * unset TPNumber.
     */
    private void setProfitLossRate(ProfitLossData profitLossData) {
        if (profitLossData == null) {
            return;
        }

        TPNumber number = new TPNumber();
        if (profitLossData.getHoldCost().doubleValue != 0.0f) {
            number.doubleValue = (double) ((profitLossData.getTotalProfitLoss().doubleValue / profitLossData.getHoldCost().doubleValue) * 100f);
            number.rLength = 2;
        }

        profitLossData.setTotalProfitLossPercent(number);
    }

    private void setMarketType(ProfitLossData profitLossData, int marketType) {
        if (profitLossData == null) {
            return;
        }

        profitLossData.setMarketType(marketType);
    }

    /**
     * Despite the parameter name, calculateSummary passes the latest price here. The result is
     * that price minus the average cost per share, for example 10.5 − 3.3333 = 7.1667.
     */
    private void setDayProfitLossAmount(ProfitLossData profitLossData, TPNumber waveValue) {
        if (profitLossData == null || waveValue == null) {
            return;
        }

        double avgCost = getAverageCost(profitLossData);
        double dayTradingProfit = roundTo((waveValue.doubleValue - avgCost), 4);

        profitLossData.setEachProfitLoss(TPNumber.stringToNumber(String.valueOf(dayTradingProfit)));
    }

    /**
     * Holding profit is (price − per-share holding cost) × shares, for example (11 − 10) × 100 =
     * 100.0; during the auction window the price is yesterday's close.
     */
    private void setDayChange(ProfitLossData profitLossData, TPNumber priceData) {
        if (profitLossData == null || priceData == null) {
            return;
        }

        int stockNumbers = profitLossData.getNumbers();
        double chicangAvg = profitLossData.getChicangCost().doubleValue;
        double lastValue = (priceData.doubleValue - chicangAvg) * stockNumbers;
        lastValue = roundTo(lastValue, 4);

        profitLossData.setChicangProfitLoss(TPNumber.stringToNumber(String.valueOf(lastValue)));
    }

    /**
     * Holding return is holding profit over shares × per-share holding cost, for example 100 /
     * (100 × 10) = 0.1. Zero shares or missing values give "0.0000".
     */
    private void setReturnRate(ProfitLossData profitLossData) {
        if (profitLossData == null) {
            return;
        }

        int stockNumbers = profitLossData.getNumbers();
        if (stockNumbers == 0
                || profitLossData.getChicangProfitLoss() == null
                || profitLossData.getChicangCost() == null) {
            profitLossData.setCurrentProfitPercent(TPNumber.stringToNumber("0.0000"));
            return;
        }
        double chicangAvg = profitLossData.getChicangCost().doubleValue;

        double value = 0.0f;
        // The guard uses the absolute cost but the signed share count, so a negative count, like a
        // product below 0.0001, leaves the rate at 0.
        if (stockNumbers * Math.abs(chicangAvg) >= 0.0001) {
            value = profitLossData.getChicangProfitLoss().doubleValue / (stockNumbers * chicangAvg);
        }
        value = roundTo(value, 4);

        profitLossData.setCurrentProfitPercent(TPNumber.stringToNumber(String.valueOf(value)));
    }

    /**
     * Clears the valid flag only when the item holds no shares and had no buys or sells today; it
     * never sets the flag back to true, so an earlier false stays.
     */
    private void markNotHeld(ProfitLossData profitLossData) {
        if (profitLossData == null || profitLossData.getDayProfitLoss() == null) {
            return;
        }

        int stockNumbers = profitLossData.getNumbers();
        int buyStockCountToday = profitLossData.getDayProfitLoss().mCurrentDayBuyStockCount;
        int sellStocksCountToday = profitLossData.getDayProfitLoss().mCurrentDaySellStockCount;
        if (stockNumbers == 0
                && buyStockCountToday == 0
                && sellStocksCountToday == 0) {
            profitLossData.setValid(false);
        }
    }

    /**
     * Market value is price × shares rounded to four decimals, for example 11 × 100 = 1100.0.
     */
    private void setMarketValue(ProfitLossData profitLossData, TPNumber priceData) {
        if (profitLossData == null || priceData == null) {
            return;
        }

        int stockNumbers = profitLossData.getNumbers();
        double value = priceData.doubleValue * stockNumbers;
        value = roundTo(value, 4);

        profitLossData.setMarketValue(TPNumber.stringToNumber(String.valueOf(value)));
    }

    /**
     * Recomputes the stored day data in place from the price, previous close, share count and
     * stock info, then attaches that same object to the item; a null previous close is passed as
     * 0.
     */
    private void updateDayProfitLoss(String groupId, DayProfitLossData dayProfitLossDataExisted,
                                     ProfitLossData profitLossData, TPNumber waveValueData, TPNumber yesterClosePriceData) {
        if (groupId == null || dayProfitLossDataExisted == null || profitLossData == null || waveValueData == null) {
            return;
        }

        double waveValue = (waveValueData != null) ? waveValueData.doubleValue : 0;
        double yesterClosePrice = (yesterClosePriceData != null) ? yesterClosePriceData.doubleValue : 0;
        BaseStockData baseStockData = buildBaseStockData(groupId, profitLossData);
        dayProfitLossDataExisted.calculateDayStockProfitLossBySummary(waveValue, yesterClosePrice, profitLossData.getNumbers(), baseStockData);
        profitLossData.setDayProfitLoss(dayProfitLossDataExisted);
    }

    /**
     * Average cost per share, for example a total cost of 1000 over 300 shares gives 3.3333; it is
     * 0 when the share count is 0 or the item is null.
     */
    private double getAverageCost(ProfitLossData profitLossData) {
        double cost = 0.0f;
        if (profitLossData != null) {
            double totalCost = profitLossData.getCost().doubleValue;
            int numbers = profitLossData.getNumbers();
            if (numbers != 0) {
                cost = totalCost / numbers;
            }
            cost = roundTo(cost, 4);
        }
        return cost;
    }

    /**
     * Empties the group's item list in place but keeps the CompositeData itself. A following
     * calculateSummary then has nothing to summarise and leaves the previous summaries in place.
     */
    public void clearCompositeStocks(String groupId) {
        if (groupId == null
                || compositeDataMap == null
                || compositeDataMap.get(groupId) == null
                || ((CompositeData) compositeDataMap.get(groupId)).items == null) {
            return;
        }

        ((CompositeData) compositeDataMap.get(groupId)).items.clear();
    }

    /**
     * Drops composite data, group data and summaries for every group, so calculateSummary returns
     * null until both puts are repeated.
     */
    public void clearAll() {
        if (compositeDataMap != null) {
            compositeDataMap.clear();
        }

        if (groupDataMap != null) {
            groupDataMap.clear();
        }

        if (summaryMap != null) {
            summaryMap.clear();
        }
    }
}
