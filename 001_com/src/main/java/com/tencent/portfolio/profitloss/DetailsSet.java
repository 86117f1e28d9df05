/*
 * Computes one holding's position figures (held quantity, average cost, merged cost, market value,
 * profit and loss, and rates) from trade records plus special entries that rescale the held
 * quantity by a base and a ratio. The caller fills mDetailsItems and mDetailsSpecialItems, calls
 * saveSourceDetailsItems to take a snapshot, and sets the stock through updateWithBaseStockData.
 * Each later updateWidthMartketPrice call rebuilds the working list from that snapshot, orders it
 * newest first and inserts the specials. It then runs caculateProfitLossDatas, which replays the
 * entries oldest first and writes quantities back into each special. The results stay in the
 * public TPNumber fields, and mergeSpecialItems finally folds adjacent same-day type 2 and type 3
 * specials into one type 4 entry.
 */
package com.tencent.portfolio.profitloss;

import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.profitlosssummary.datamodel.GraphicHistoryData;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The public TPNumber fields are outputs that are overwritten on every market update; the lists
 * hold the inputs and the working copy the calculation runs over.
 */
public class DetailsSet implements Serializable {
    private static final long serialVersionUID = 87645378935L;
    /**
     * Day-level pattern for every date parse here; SimpleDateFormat.parse reads only the leading
     * text it needs, so entries are compared by day.
     */
    public static final String STRING_FORMAT = "yyyy-MM-dd";
    public DayProfitLossData mDayProfitLossData;
    public int mMaxnum;
    public GraphicHistoryData mGraphicHistoryData;
    public BaseStockData mBaseStockData;
    public StockMartketData mStockMartketData;
    public String mDayProfitLossUSDate;
    /**
     * Working list of DetailsItem; after sorting it runs newest first, which is why the
     * calculation loops go from the last index down to replay entries in time order.
     */
    public ArrayList mDetailsItems = new ArrayList();
    /**
     * Raw DetailsSpecialItem entries that sortDetailsItemsList wraps in DetailsItem and inserts
     * into mDetailsItems by date on each update.
     */
    public ArrayList mDetailsSpecialItems = new ArrayList();
    /**
     * During a calculation pass, holds the already processed specials that share one date, so
     * later specials on that date can add their increments; it is cleared before each pass.
     */
    private ArrayList mLastDetailsSpecialItems; //用于检查变化的。
    /**
     * Running share count; updateWidthMartketPrice resets it to zero because the calculation only
     * adds to and subtracts from it.
     */
    public int mHoldStockQuantity;
    public String mGroupID;
    public String mGroupName;

    public TPNumber mHoldStockProfitLoss;//持倉盈虧
    public TPNumber mDayStockProfitLoss; //今日浮盈

    public TPNumber mPerStockProfitLoss; //单手盈亏
    public TPNumber mCostsPrice;         //成本价
    public TPNumber mProfitLossRate;   //持仓盈亏利润率
    public TPNumber mHoldStockMarketPrice;  //总持仓市值

    public TPNumber mChiCangCost;           //当前持仓合并成本
    public TPNumber mChiCangProfitLoss;     //当前持仓合并盈亏
    public TPNumber mChiCangProfitLossRate; //当前持仓合并盈亏率

    /**
     * Snapshot of the caller's items taken by saveSourceDetailsItems; each update rebuilds
     * mDetailsItems from it, so specials inserted or merged in one pass do not carry into the
     * next.
     */
    public ArrayList mSourceDetailsItems = new ArrayList();

    /**
     * Result of caculateHoldStockQuantity: quantity is the net holding before a special's date,
     * and buyQuantity is the amount bought since the holding last reached zero, which the merged
     * cost uses.
     */
    class QuantityData {
        public int quantity;
        public int buyQuantity;
    }

    /**
     * Sums of quantity and bought-quantity increments from earlier specials on the same date,
     * returned by addSameDaySpecialItemsIncrements.
     */
    class IncreData {
        public int increQuantity;
        public int buyIncreQuantity;
    }

    /**
     * Sets ids and names to empty strings and gives every output a fresh TPNumber, so reading
     * figures before the first update does not hit null.
     */
    public DetailsSet() {
        mGroupID = "";
        mGroupName = "";

        mHoldStockProfitLoss = new TPNumber();
        mDayStockProfitLoss = new TPNumber();

        mPerStockProfitLoss = new TPNumber(); //单手盈亏
        mCostsPrice = new TPNumber();       //成本价
        mProfitLossRate = new TPNumber();   //持仓盈亏利润率
        mHoldStockMarketPrice = new TPNumber();

        mChiCangCost = new TPNumber();           //当前持仓合并成本
        mChiCangProfitLoss = new TPNumber();     //当前持仓合并盈亏
        mChiCangProfitLossRate = new TPNumber(); //当前持仓合并盈亏率

        mDayProfitLossData = null;

        if (mStockMartketData != null) {
            mDayProfitLossData = new DayProfitLossData(
                    mBaseStockData,
                    mStockMartketData.mStockPrice.doubleValue,
                    mStockMartketData.mStockZsj.doubleValue,
                    mDetailsItems,
                    mDayProfitLossUSDate,
                    mStockMartketData.mDate);
        }

        mLastDetailsSpecialItems = null;
        mLastDetailsSpecialItems = new ArrayList();
    }

    /**
     * Copies item references, not the items, into the snapshot; it must run after the caller fills
     * mDetailsItems and before updateWidthMartketPrice, or the rebuilt list finds no trades.
     */
    public void saveSourceDetailsItems() {
        if (mDetailsItems != null) {
            mSourceDetailsItems.clear();
            for (int i = 0; i < mDetailsItems.size(); i++) {
                mSourceDetailsItems.add(mDetailsItems.get(i));
            }
        }
    }

    /**
     * Rebuilds mDetailsItems from the snapshot, keeping every special entry but dropping trades
     * that are dated after today.
     */
    private void copySourceToDetailsItems() {
        if (mSourceDetailsItems != null) {
            mDetailsItems.clear();
            for (int i = 0; i < mSourceDetailsItems.size(); i++) {
                if (!((DetailsItem) mSourceDetailsItems.get(i)).mIsSpecial) {
                    String tradeTime = ((DetailsItem) mSourceDetailsItems.get(i)).mDetailsCommonItem.mTradeTime;
                    // A plain string comparison against today's yyyy-MM-dd text; a trade time that
                    // sorts after it is skipped.
                    if (getCurrentDate().compareTo(tradeTime) < 0) {
                        continue;
                    }
                }

                mDetailsItems.add(mSourceDetailsItems.get(i));
            }
        }
    }

    /**
     * A null argument is ignored and the earlier stock stays; the calculation needs this set, with
     * a non-null mStockCode.
     */
    public void updateWithBaseStockData(BaseStockData baseStockData) {
        if (baseStockData != null)
            mBaseStockData = baseStockData;
    }

    /**
     * Entry point for each price refresh; null is ignored. The order of steps matters: the day
     * data is created first because the calculation writes its yesterday flags, and the list is
     * rebuilt and sorted before the totals are summed.
     */
    public void updateWidthMartketPrice(StockMartketData stockMartketData) {
        if (stockMartketData == null)
            return;

        mStockMartketData = stockMartketData;

        if (mStockMartketData != null) {

            // Each money output takes the current price's getRightLength as its rLength, while the
            // two rates are fixed at 2.
            mHoldStockProfitLoss.rLength = (byte) mStockMartketData.mStockPrice.getRightLength();
            mDayStockProfitLoss.rLength = (byte) mStockMartketData.mStockPrice.getRightLength();

            mPerStockProfitLoss.rLength = (byte) mStockMartketData.mStockPrice.getRightLength(); //单手盈亏
            mCostsPrice.rLength = (byte) mStockMartketData.mStockPrice.getRightLength();       //成本价
            mProfitLossRate.rLength = 2;   //持仓盈亏利润率
            // Reset here because caculateProfitLossDatas accumulates into it with += and -=.
            mHoldStockQuantity = 0;
            mHoldStockMarketPrice.rLength = (byte) mStockMartketData.mStockPrice.getRightLength();

            mChiCangCost.rLength = (byte) mStockMartketData.mStockPrice.getRightLength();           //当前持仓合并成本
            mChiCangProfitLoss.rLength = (byte) mStockMartketData.mStockPrice.getRightLength();     //当前持仓合并盈亏
            mChiCangProfitLossRate.rLength = 2; //当前持仓合并盈亏率
        }

        mDayProfitLossData = null;
        // Built from the new market data so the calculation can record yesterday buys, sells and
        // the count held before today; it receives the mDetailsItems list object before the
        // rebuild below.
        mDayProfitLossData = new DayProfitLossData(
                mBaseStockData,
                mStockMartketData.mStockPrice.doubleValue,
                mStockMartketData.mStockZsj.doubleValue,
                mDetailsItems,
                mDayProfitLossUSDate,
                mStockMartketData.mDate);

        // Rebuilt from the snapshot each time, so specials inserted and merged by a previous pass
        // are discarded.
        copySourceToDetailsItems();
        sortDetailsItemsList();
        // Cleared so that increments cached during a previous pass cannot be added again.
        mLastDetailsSpecialItems.clear();
        caculateProfitLossDatas();
        // Runs after the calculation and touches only how trade prices are shown, not the totals.
        setPriceTPNumberRLength(mDetailsItems);
    }

    /**
     * Keeps two pairs of totals. sumMyBuy and sumMySell cover all history and give the average
     * cost, while sumMyBuyForHoldStock and sumQuantityForHoldStock restart whenever the holding
     * returns to zero and give the merged cost of the current position.
     */
    private void caculateProfitLossDatas() {
        Double sumMyBuy = 0.0d;          //买入总值
        Double sumMySell = 0.0d;
        Double sumMyBuyForHoldStock = 0.0d;//用于计算当前持仓总值
        int   sumQuantityForHoldStock = 0;


        // Without a stock code the market type cannot be read, so the totals and profit figures
        // are left as they were.
        if (mBaseStockData == null || mBaseStockData.mStockCode == null) {
            return;
        }

        // Walks backward because the list is newest first; removing a special at index i is fine
        // here, since the lower indexes still to be visited do not shift.
        for (int i = mDetailsItems.size() - 1; i >= 0; i--) {
            if (!((DetailsItem) mDetailsItems.get(i)).mIsSpecial) {
                if (((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.mTradeStatus.equals("buy")) {//买入
                    mHoldStockQuantity += ((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.mTradeQuantity;   //持有股票

                    sumQuantityForHoldStock += ((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.mTradeQuantity;   //当前持仓总量

                    // Trades dated before today set the yesterday flag and record the count held
                    // at that point; later ones overwrite it, leaving the count after the last
                    // pre-today entry.
                    if (mDayProfitLossData.getCurrentDate().compareTo(((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.mTradeTime) > 0) {
                        mDayProfitLossData.mYesterdayBuy = true;
                        mDayProfitLossData.mYesterdayHoldStockCount = mHoldStockQuantity;
                    }

                    // Types 1 and 2 apply fees as a rate on the amount and type 3 as a flat cost:
                    // 100 shares at 10 with rate 0.001 adds 1001 under type 1, and 1000 plus the
                    // cost under type 3. Other types count shares but add no money.
                    if (mBaseStockData.mStockCode.getMarketType() == 1
                            || mBaseStockData.mStockCode.getMarketType() == 2) {
                        sumMyBuy += ((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.mTradeQuantity
                                * ((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.mTradePrice.doubleValue
                                * (1 + ((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.getTradeRate());//累计买入总值

                        sumMyBuyForHoldStock += ((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.mTradeQuantity
                                * ((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.mTradePrice.doubleValue
                                * (1 + ((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.getTradeRate());//当前持仓总值

                        // A buy leaves the holding at zero only if it had gone negative (or the
                        // quantity is 0); the position totals then restart.
                        if (mHoldStockQuantity == 0) {
                            sumMyBuyForHoldStock = 0.0d;
                            sumQuantityForHoldStock = 0;
                        }
                    } else if (mBaseStockData.mStockCode.getMarketType() == 3) {
                        sumMyBuy += (((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.mTradeQuantity
                                * ((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.mTradePrice.doubleValue)
                                + ((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.getTradeCosts();//累计买入总值

                        sumMyBuyForHoldStock += (((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.mTradeQuantity
                                * ((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.mTradePrice.doubleValue)
                                + ((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.getTradeCosts();//当前持仓总值

                        if (mHoldStockQuantity == 0) {
                            sumMyBuyForHoldStock = 0.0d;
                            sumQuantityForHoldStock = 0;
                        }
                    }
                } else if (((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.mTradeStatus.equals("sell")) {//卖出
                    // sumQuantityForHoldStock is not reduced on a sell, so the merged cost stays
                    // the average buy price of the current position through partial sells.
                    mHoldStockQuantity -= ((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.mTradeQuantity;//持有股票

                    if (mDayProfitLossData.getCurrentDate().compareTo(((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.mTradeTime) > 0) {
                        mDayProfitLossData.mYesterdaySell = true;
                        mDayProfitLossData.mYesterdayHoldStockCount = mHoldStockQuantity;
                    }

                    // Selling out closes the position, so the merged-cost totals restart, while
                    // sumMyBuy and sumMySell keep accumulating for the realised result.
                    if (mHoldStockQuantity == 0) {
                        sumMyBuyForHoldStock = 0.0d;//当前持仓总值清0
                        sumQuantityForHoldStock = 0;
                    }

                    if (mBaseStockData.mStockCode.getMarketType() == 1
                            || mBaseStockData.mStockCode.getMarketType() == 2) {
                        // Sell proceeds net of fees: a rate for types 1 and 2 (100 at 12 with rate
                        // 0.001 gives 1198.8), a flat cost deducted for type 3.
                        sumMySell += (((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.mTradeQuantity
                                * ((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.mTradePrice.doubleValue
                                * (1 - ((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.getTradeRate()));//累计卖出总值.
                    } else if (mBaseStockData.mStockCode.getMarketType() == 3) {
                        sumMySell += (((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.mTradeQuantity
                                * ((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.mTradePrice.doubleValue)
                                - ((DetailsItem) mDetailsItems.get(i)).mDetailsCommonItem.getTradeCosts();//累计卖出总值
                    }
                }
            } else {//特殊物件
                try {
                    // The holding before the special's date, counted only from entries dated
                    // strictly earlier.
                    QuantityData quantityData = caculateHoldStockQuantity(mDetailsItems, ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData);

                    // Null only when the list or the special data is null; this ends the
                    // calculation early, so none of the figures after the loop are updated.
                    if (quantityData == null) {
                        return;
                    }

                    // A special that applies while nothing is held is dropped from the working
                    // list.
                    if (quantityData.quantity <= 0) {
                        mDetailsItems.remove(i);
                        continue;
                    }

                    // Specials rescale only while something is held; otherwise they are still
                    // cached and may set the yesterday count below.
                    if (mHoldStockQuantity != 0) {
                        if (((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mType == 1) {
                            if (((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mBase != 0) {
                                // Type 1 turns each whole lot of base into ratio shares and keeps
                                // the remainder: a holding of 25 with base 10 and ratio 5 gives
                                // 2*5+5 = 15, an increment of -10.
                                int increQuantity = (quantityData.quantity / ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mBase) * ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mRatio
                                        + quantityData.quantity % ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mBase;

                                // The holding is replaced, not adjusted, because quantityData
                                // already covers every strictly earlier entry; same-day specials
                                // are added next.
                                mHoldStockQuantity = increQuantity;

                                increQuantity -= quantityData.quantity;

                                // The same rule applied to the bought quantity, so the merged cost
                                // divides by the rescaled share count.
                                int buyIncreQuantity = (quantityData.buyQuantity / ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mBase) * ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mRatio
                                        + quantityData.buyQuantity % ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mBase;
                                sumQuantityForHoldStock = buyIncreQuantity;

                                buyIncreQuantity -= quantityData.buyQuantity;

                                // Earlier specials on the same date started from the same pre-date
                                // holding, so their increments are added on top to chain them.
                                IncreData increData = addSameDaySpecialItemsIncrements(mLastDetailsSpecialItems, ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData);

                                // The results below are written back into the special's data;
                                // caculateHoldStockQuantity reads mQuantity and mBuyQuantity for
                                // later specials, and addSameDaySpecialItemsIncrements reads the
                                // increments.
                                mHoldStockQuantity += increData.increQuantity;
                                sumQuantityForHoldStock += increData.buyIncreQuantity;


                                ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mQuantity = mHoldStockQuantity;
                                ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mIncreQuantity = increQuantity;


                                ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mBuyQuantity = sumQuantityForHoldStock;
                                ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mBuyIncreQuantity = buyIncreQuantity;
                            }
                        } else if (((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mType == 2
                                || ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mType == 3) {
                            if (((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mBase != 0) {
                                // Types 2 and 3 add ratio shares per whole lot of base and give
                                // nothing for the remainder: 250 with base 10 and ratio 3 adds 75,
                                // and an earlier same-day type 2 with ratio 2 adds 50 more, giving
                                // 375.
                                int increQuantity = (quantityData.quantity / ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mBase) * ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mRatio;
                                mHoldStockQuantity = quantityData.quantity + increQuantity;

                                int buyIncreQuantity = (quantityData.buyQuantity / ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mBase) * ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mRatio;
                                sumQuantityForHoldStock = quantityData.buyQuantity + buyIncreQuantity;

                                IncreData increData = addSameDaySpecialItemsIncrements(mLastDetailsSpecialItems, ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData);
                                mHoldStockQuantity += increData.increQuantity;
                                sumQuantityForHoldStock += increData.buyIncreQuantity;

                                ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mQuantity = mHoldStockQuantity;
                                ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mIncreQuantity = increQuantity;

                                ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mBuyQuantity = sumQuantityForHoldStock;
                                ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mBuyIncreQuantity = buyIncreQuantity;
                            }
                        }
                    }//mHoldStockQuantity != 0

                    // Cached after its own increment lookup; an entry with a new date resets the
                    // cache.
                    saveSameDaySpecialItems(mLastDetailsSpecialItems, ((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData);
                    // A special dated before today overwrites the yesterday count with the
                    // rescaled holding.
                    if (mDayProfitLossData.getCurrentDate().compareTo(((DetailsItem) mDetailsItems.get(i)).mDetailsSpecialData.mDate) > 0) {
                        mDayProfitLossData.mYesterdayHoldStockCount = mHoldStockQuantity;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Set to 1 when the clock part of the shared refresh time falls in a fixed window ending
        // at 09:30:00 (starting at 09:10:00 for type 1 and 09:20:00 for type 2) and the current
        // price is zero. The figures below then use mStockZsj in place of mStockPrice.
        int getMarketPriceSignal = 0;
        String getServerTime = MarketsStatus.shared().refreshTime;

        if (getServerTime != null && getServerTime.length() > 0) {
            // Expects exactly a date and a time separated by one space; any other shape leaves the
            // signal at 0. The fixed-width HH:mm:ss text compares correctly as a string.
            String[] array = getServerTime.split(" ");
            if (array != null && array.length == 2) {
                String getTime = array[1];

                if (mBaseStockData.mStockCode.getMarketType() == 1) {
                    if (getTime.toString().compareTo("09:10:00") >= 0
                            && getTime.toString().compareTo("09:30:00") <= 0) {
                        if (Math.abs(mStockMartketData.mStockPrice.doubleValue) < 0.0000001d)
                            getMarketPriceSignal = 1;
                    }
                } else if (mBaseStockData.mStockCode.getMarketType() == 2) {
                    if (getTime.toString().compareTo("09:20:00") >= 0
                            && getTime.toString().compareTo("09:30:00") <= 0) {
                        if (Math.abs(mStockMartketData.mStockPrice.doubleValue) < 0.0000001d)
                            getMarketPriceSignal = 1;
                    }
                }
            }
        }

        if (mHoldStockQuantity > 0) {
            // The average cost nets sell proceeds against all buys: buying 100 at 10 and selling
            // 40 at 12 with no fees gives (1000-480)/60 = 8.666..., stored as 8.6667. With nothing
            // held, the previous cost remains.
            mCostsPrice.doubleValue = (sumMyBuy - sumMySell) / mHoldStockQuantity;  //成本价

            mCostsPrice = setScales(mCostsPrice);
        }

        //刷新总值
        if (mStockMartketData != null) {
            // Market value is the chosen price times the shares held.
            if (getMarketPriceSignal == 0)
                mHoldStockMarketPrice.doubleValue = mStockMartketData.mStockPrice.doubleValue * mHoldStockQuantity;
            else
                mHoldStockMarketPrice.doubleValue = mStockMartketData.mStockZsj.doubleValue * mHoldStockQuantity;
        }

        if (mHoldStockQuantity > 0 && mStockMartketData != null) {
            if (getMarketPriceSignal == 0)
                mPerStockProfitLoss.doubleValue = mStockMartketData.mStockPrice.doubleValue - mCostsPrice.doubleValue;//单手盈亏
            else
                mPerStockProfitLoss.doubleValue = mStockMartketData.mStockZsj.doubleValue - mCostsPrice.doubleValue;//单手盈亏
        }

        // Day profit comes from DayProfitLossData only when the live price is used; otherwise
        // mIsDayProfitLossDataShow is set false and the day figures are not computed.
        if (getMarketPriceSignal == 0) {
            mDayProfitLossData.calculateCurrentDayData();
            mDayStockProfitLoss.doubleValue = mDayProfitLossData.calculateDayStockProfitLoss(mBaseStockData);
        } else {
            mDayProfitLossData.mIsDayProfitLossDataShow = false;
        }


        //当前持仓盈亏 最新实际总值 - 总值
        if (mHoldStockQuantity == 0) {
            // With nothing held this is the realised result, sells minus buys; with shares held it
            // is (price - cost) * shares, about 140 for the example above at a price of 11.
            mHoldStockProfitLoss.doubleValue = sumMySell - sumMyBuy;
        } else if (mHoldStockQuantity > 0) {
            if (getMarketPriceSignal == 0)
                mHoldStockProfitLoss.doubleValue = (mStockMartketData.mStockPrice.doubleValue - mCostsPrice.doubleValue) * mHoldStockQuantity;
            else
                mHoldStockProfitLoss.doubleValue = (mStockMartketData.mStockZsj.doubleValue - mCostsPrice.doubleValue) * mHoldStockQuantity;
        }

        if (sumMyBuy != 0) {
            // The rate is taken over everything ever bought, not over the current cost.
            mProfitLossRate.doubleValue = mHoldStockProfitLoss.doubleValue / sumMyBuy * 100;
        }


        //合并持仓计算
        if (sumQuantityForHoldStock != 0) {
            // The merged cost averages only the current position's buys: in the example 1000/100 =
            // 10, higher than the 8.6667 average cost because realised gains are not netted in.
            mChiCangCost.doubleValue = sumMyBuyForHoldStock / sumQuantityForHoldStock;
            mChiCangCost = setScales(mChiCangCost);
        }

        // Computed even when nothing is held, in which case the product is 0.
        if (getMarketPriceSignal == 0)
            mChiCangProfitLoss.doubleValue = (mStockMartketData.mStockPrice.doubleValue - mChiCangCost.doubleValue) * (mHoldStockQuantity);
        else
            mChiCangProfitLoss.doubleValue = (mStockMartketData.mStockZsj.doubleValue - mChiCangCost.doubleValue) * (mHoldStockQuantity);

        if (mHoldStockQuantity > 0) {
            // Guards against dividing by zero when the merged cost is 0.
            if ((mChiCangCost.doubleValue * mHoldStockQuantity) != 0) {
                mChiCangProfitLossRate.doubleValue = mChiCangProfitLoss.doubleValue / (mChiCangCost.doubleValue * mHoldStockQuantity) * 100;
            }
        } else if (mHoldStockQuantity == 0) {
        }

        // Runs last, so the merged type 4 entry is built from quantities the loop has already
        // written.
        mergeSpecialItems(mDetailsItems);
    }

    /**
     * Walks the list oldest first and stops at the first entry dated on or after the special, so
     * only strictly earlier entries count; the special itself is in the list, so the walk ends
     * there at the latest. A parse failure is printed and the partial totals are returned.
     */
    private QuantityData caculateHoldStockQuantity(ArrayList srcList, DetailsSpecialItem item) {

        if (srcList == null || item == null)
            return null;

        QuantityData quantityData = new QuantityData();

        SimpleDateFormat sdf = new SimpleDateFormat(STRING_FORMAT);

        try {
            Date itemDate = sdf.parse(item.mDate);

            for (int i = srcList.size() - 1; i >= 0; i--) {
                if (!((DetailsItem) srcList.get(i)).mIsSpecial) {
                    if (itemDate.compareTo(sdf.parse(((DetailsItem) srcList.get(i)).mDetailsCommonItem.mTradeTime)) <= 0) {
                        break;
                    }

                    // Any status other than "buy" counts as a sell here.
                    if (((DetailsItem) srcList.get(i)).mDetailsCommonItem.mTradeStatus.equals("buy")) {
                        quantityData.quantity += ((DetailsItem) srcList.get(i)).mDetailsCommonItem.mTradeQuantity;
                        quantityData.buyQuantity += ((DetailsItem) srcList.get(i)).mDetailsCommonItem.mTradeQuantity;
                    } else {
                        quantityData.quantity -= ((DetailsItem) srcList.get(i)).mDetailsCommonItem.mTradeQuantity;

                        // buyQuantity restarts when the holding closes, matching the merged-cost
                        // reset in the main loop.
                        if (quantityData.quantity == 0) {
                            quantityData.buyQuantity = 0;
                        }

                    }
                } else {
                    if (itemDate.compareTo(sdf.parse(((DetailsItem) srcList.get(i)).mDetailsSpecialData.mDate)) <= 0) {
                        break;
                    }

                    // An earlier special already holds the rescaled figures, so it replaces the
                    // running totals instead of adding to them.
                    quantityData.quantity = ((DetailsItem) srcList.get(i)).mDetailsSpecialData.mQuantity;
                    quantityData.buyQuantity = ((DetailsItem) srcList.get(i)).mDetailsSpecialData.mBuyQuantity; //合并持仓需要
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return quantityData;
    }

    /**
     * Keeps the cache as one run of specials that share a date. An item on the same date as the
     * first cached one, and not equal to it, is appended; anything else clears the cache and
     * starts a new run. A parse failure leaves the cache unchanged.
     */
    private void saveSameDaySpecialItems(ArrayList srcList, DetailsSpecialItem item) {
        if (srcList == null || item == null)
            return;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(STRING_FORMAT);
            Date itemDate = sdf.parse(item.mDate);

            if (srcList.size() == 0) {
                srcList.add(item);
            } else {
                Date optionDate = sdf.parse(((DetailsSpecialItem) srcList.get(0)).mDate);

                if (!item.isDetailsSpecialItemEquals(((DetailsSpecialItem) srcList.get(0)))
                        && optionDate.compareTo(itemDate) == 0) {
                    srcList.add(item);
                } else {
                    srcList.clear();
                    srcList.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sums the stored increments of cached specials that have the same date and are not equal to
     * the given one; an empty cache gives zeros, and a parse failure returns what was summed so
     * far.
     */
    private IncreData addSameDaySpecialItemsIncrements(ArrayList srcList, DetailsSpecialItem item) {
        if (srcList == null || item == null)
            return null;

        IncreData increData = new IncreData();

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(STRING_FORMAT);
            Date itemDate = sdf.parse(item.mDate);

            if (srcList == null || srcList.size() == 0)
                return increData;

            for (int i = 0; i < srcList.size(); i++) {
                Date optionDate = sdf.parse(((DetailsSpecialItem) srcList.get(i)).mDate);

                if (!item.isDetailsSpecialItemEquals(((DetailsSpecialItem) srcList.get(i)))
                        && itemDate.compareTo(optionDate) == 0) {
                    increData.increQuantity += ((DetailsSpecialItem) srcList.get(i)).mIncreQuantity;
                    increData.buyIncreQuantity += ((DetailsSpecialItem) srcList.get(i)).mBuyIncreQuantity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return increData;
    }

    /**
     * Orders the working list newest first, then inserts the specials, and returns the same list
     * object.
     */
    private ArrayList sortDetailsItemsList() {
        if (mDetailsItems == null) {
            return null;
        }

        sortItems(mDetailsItems);
        addSpecialItems(mDetailsItems, mDetailsSpecialItems);

        return mDetailsItems;
    }

    /**
     * Aligns each trade price's rLength with the current price's getRightLength. A longer one is
     * cut by one digit per pass while its string form ends with 0, at most once per extra digit (4
     * against 2 allows two cuts); a shorter one is raised to the price's length.
     */
    private void setPriceTPNumberRLength(ArrayList srcList) {
        if (srcList == null || mStockMartketData == null)
            return;
        int i;

        for (i = 0; i < srcList.size(); i++) {
            if (!((DetailsItem) srcList.get(i)).mIsSpecial) {
                DetailsCommonItem commonItem = ((DetailsItem) srcList.get(i)).mDetailsCommonItem;

                int changeLeng = commonItem.mTradePrice.getRightLength() - mStockMartketData.mStockPrice.getRightLength();
                if (changeLeng > 0) {
                    for (int j = 0; j < changeLeng; j++) {
                        if (String.valueOf(commonItem.mTradePrice).endsWith("0")) {
                            commonItem.mTradePrice.rLength = (byte) (commonItem.mTradePrice.getRightLength() - 1);
                        }
                    }
                } else if (changeLeng < 0) {
                    commonItem.mTradePrice.rLength = (byte) (mStockMartketData.mStockPrice.getRightLength());
                }
            }
        }
    }

    /**
     * Bubble sort into descending date order, newest first; on the same day the larger mTradeID in
     * string order comes first. A pair whose dates fail to parse keeps its order.
     */
    private void sortItems(ArrayList srcList) {
        if (srcList == null || srcList.size() == 0)
            return;

        SimpleDateFormat sdf = new SimpleDateFormat(STRING_FORMAT);
        int i, j;

        for (i = 0; i < srcList.size() - 1; i++) {
            for (j = 0; j < srcList.size() - 1 - i; j++) {
                try {
                    Date tmp1 = sdf.parse(((DetailsItem) srcList.get(j)).mDetailsCommonItem.mTradeTime);
                    Date tmp2 = sdf.parse(((DetailsItem) srcList.get(j + 1)).mDetailsCommonItem.mTradeTime);

                    if (tmp1.compareTo(tmp2) < 0) {
                        DetailsItem tmpItem = (DetailsItem) srcList.get(j);
                        srcList.set(j, srcList.get(j + 1));
                        srcList.set(j + 1, tmpItem);
                    } else if (tmp1.compareTo(tmp2) == 0) {
                        if (((DetailsItem) srcList.get(j)).mDetailsCommonItem.mTradeID.compareTo(((DetailsItem) srcList.get(j + 1)).mDetailsCommonItem.mTradeID) < 0) {
                            DetailsItem tmpItem = (DetailsItem) srcList.get(j);
                            srcList.set(j, srcList.get(j + 1));
                            srcList.set(j + 1, tmpItem);
                        }
                    } else if (tmp1.compareTo(tmp2) > 0) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Inserts each special, wrapped in a new DetailsItem, just before the first entry with a
     * strictly earlier date, so trades on its own date stay ahead of it and are replayed after it.
     * A special with no earlier entry is not inserted, and one parse failure stops all remaining
     * insertions.
     */
    private void addSpecialItems(ArrayList srcList, ArrayList specialList) {
        if (specialList == null || specialList.size() == 0)
            return;
        if (srcList == null)
            return;

        SimpleDateFormat sdf = new SimpleDateFormat(STRING_FORMAT);

        try {
            int i, j;
            Date itemDate;

            for (i = 0; i < specialList.size(); i++) {
                DetailsSpecialItem item = (DetailsSpecialItem) specialList.get(i);
                itemDate = sdf.parse(item.mDate);
                for (j = 0; j < srcList.size(); j++) {
                    Date optionDate;
                    if (((DetailsItem) srcList.get(j)).mIsSpecial) {
                        optionDate = sdf.parse(((DetailsItem) srcList.get(j)).mDetailsSpecialData.mDate);
                    } else {
                        optionDate = sdf.parse(((DetailsItem) srcList.get(j)).mDetailsCommonItem.mTradeTime);
                    }

                    if (itemDate.compareTo(optionDate) > 0) {
                        srcList.add(j, new DetailsItem(item));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Folds an adjacent type 2 and type 3 special on the same date, in either order, into one type
     * 4 entry. Base and ratio come from the type 2 entry, mZZBase and mZZRatio from the type 3
     * entry, and mQuantity is the larger of the two; the new entry takes the earlier index and the
     * later one is removed.
     */
    private void mergeSpecialItems(ArrayList srcList) {
        if (srcList == null || srcList.size() == 0)
            return;

        SimpleDateFormat sdf = new SimpleDateFormat(STRING_FORMAT);

        try {
            // Starts at 1 because each special is compared with the entry just before it.
            for (int i = 1; i < srcList.size(); i++) {
                if (((DetailsItem) srcList.get(i)).mIsSpecial) {
                    DetailsSpecialItem item = ((DetailsItem) srcList.get(i)).mDetailsSpecialData;
                    if (item.mType == 2) {
                        if (((DetailsItem) srcList.get(i - 1)).mIsSpecial) {
                            if (((DetailsItem) srcList.get(i - 1)).mDetailsSpecialData.mType == 3) {
                                Date optionDate = sdf.parse(((DetailsItem) srcList.get(i - 1)).mDetailsSpecialData.mDate);
                                Date itemDate = sdf.parse(item.mDate);
                                if (optionDate.compareTo(itemDate) == 0) {
                                    DetailsSpecialItem tmpItem = new DetailsSpecialItem(4, item.mDate, item.mBase, item.mRatio);
                                    tmpItem.mZZBase = ((DetailsItem) srcList.get(i - 1)).mDetailsSpecialData.mBase;
                                    tmpItem.mZZRatio = ((DetailsItem) srcList.get(i - 1)).mDetailsSpecialData.mRatio;

                                    tmpItem.mQuantity = item.mQuantity > ((DetailsItem) srcList.get(i - 1)).mDetailsSpecialData.mQuantity ? item.mQuantity : ((DetailsItem) srcList.get(i - 1)).mDetailsSpecialData.mQuantity;

                                    srcList.set(i - 1, new DetailsItem(tmpItem));//4的位置
                                    srcList.remove(i);//2所在的位置
                                }
                            }
                        }
                    } else if (item.mType == 3) {
                        if (((DetailsItem) srcList.get(i - 1)).mIsSpecial) {
                            if (((DetailsItem) srcList.get(i - 1)).mDetailsSpecialData.mType == 2) {
                                Date optionDate = sdf.parse(((DetailsItem) srcList.get(i - 1)).mDetailsSpecialData.mDate);
                                Date itemDate = sdf.parse(item.mDate);
                                if (optionDate.compareTo(itemDate) == 0) {
                                    DetailsSpecialItem tmpItem = new DetailsSpecialItem(4, ((DetailsItem) srcList.get(i - 1)).mDetailsSpecialData.mDate,
                                            ((DetailsItem) srcList.get(i - 1)).mDetailsSpecialData.mBase,
                                            ((DetailsItem) srcList.get(i - 1)).mDetailsSpecialData.mRatio);

                                    tmpItem.mZZBase = item.mBase;
                                    tmpItem.mZZRatio = item.mRatio;

                                    tmpItem.mQuantity = item.mQuantity > ((DetailsItem) srcList.get(i - 1)).mDetailsSpecialData.mQuantity ? item.mQuantity : ((DetailsItem) srcList.get(i - 1)).mDetailsSpecialData.mQuantity;

                                    srcList.set(i - 1, new DetailsItem(tmpItem));//4的位置
                                    srcList.remove(i);//3所在的位置
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds half up to at most 4 decimals through the double's string form, then mutates and
     * returns the same object: 8.666666666666666 becomes 8.6667, while 8.5 is left as it is. Null
     * returns null.
     */
    private TPNumber setScales(TPNumber number) {
        if (number == null)
            return null;

        BigDecimal tmpTPNumber = new BigDecimal(String.valueOf(number.doubleValue));

        if (tmpTPNumber.scale() > 4) {
            tmpTPNumber = tmpTPNumber.setScale(4, BigDecimal.ROUND_HALF_UP);
        }

        number.doubleValue = tmpTPNumber.doubleValue();

        return number;
    }

    /**
     * Today's date in the default time zone, formatted with Locale.US so its digits are ASCII and
     * compare as text against stored dates.
     */
    private String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(STRING_FORMAT, Locale.US);
        return sdf.format(Calendar.getInstance().getTime());
    }
}
