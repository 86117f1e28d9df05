/*
 * Keeps a held five-day minute chart for one stock in step with live quotes. checkPushValid gates
 * the other merge methods: it accepts only a StockMinute5DayData whose base data, code and long
 * quote are present and whose code matches the pushed stock. convertPush folds a pushed JSON quote
 * into the held object in place. mergeHangqingData reconciles the held object with a freshly
 * fetched one. In convertPush and in one branch of mergeHangqingData, the last day's series then
 * goes to the base class's updateLastMinuteLine. convertRealtime swaps in a new realtime quote,
 * and the two callback hooks forward results to the five-day success and failure callbacks.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail.stock;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.MinuteData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import org.json.JSONObject;

public class StockMinute5dayPushAgent extends StockPagePushAgent {

    /**
     * True only when pushStockData and its code are non-null, stockData is a StockMinute5DayData
     * with non-null base data, code, realtime data and long quote, and both codes give the same
     * toString(12) text; callers then cast and dereference those fields without further checks.
     */
    @Override
    public boolean checkPushValid(Object stockData, BaseStockData pushStockData) {
        if (pushStockData != null && pushStockData instanceof BaseStockData) {
            if (pushStockData.mStockCode != null) {
                if (stockData != null && stockData instanceof StockMinute5DayData) {
                    StockMinute5DayData tmpMinute5DayData = (StockMinute5DayData) stockData;
                    if (tmpMinute5DayData.mBaseStockData != null && tmpMinute5DayData.mBaseStockData.mStockCode != null &&
                            tmpMinute5DayData.mRealtimeData != null && tmpMinute5DayData.mRealtimeData.realtimeLongHS != null) {
                        if (tmpMinute5DayData.mBaseStockData.mStockCode.toString(12).equals(pushStockData.mStockCode.toString(12)))
                            return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A null pushData returns refreshedStockData unchecked. Otherwise, if only one snapshot passes
     * checkPushValid it is returned as is, and if neither passes the result is null.
     */
    @Override
    public HangqingStockData mergeHangqingData(HangqingStockData preStockData, HangqingStockData refreshedStockData, BaseStockData pushData, boolean isCreateTimeEqual) {
        if (pushData == null || !(pushData instanceof BaseStockData)) return refreshedStockData;
        if (!checkPushValid(preStockData, pushData)) {
            if (checkPushValid(refreshedStockData, pushData)) {
                return refreshedStockData;
            } else {
                return null;
            }
        } else if (!checkPushValid(refreshedStockData, pushData)) {
            if (checkPushValid(preStockData, pushData)) {
                return preStockData;
            } else {
                return null;
            }
        } else {
            // Both snapshots passed checkPushValid, so these casts and long-quote dereferences
            // cannot fail.
            StockMinute5DayData preStockMinute5dayData = (StockMinute5DayData) preStockData;
            RealtimeLongHS preRealtimeLongHS = preStockMinute5dayData.mRealtimeData.realtimeLongHS;
            StockMinute5DayData refreshStockMinuteData = (StockMinute5DayData) refreshedStockData;
            // Set when compareTTime of the fetched quote's time against the held quote's time is
            // zero or more.
            boolean isMoreThanHalfMinuteNew = refreshStockMinuteData.mRealtimeData.realtimeLongHS.createTime.compareTTime(preStockMinute5dayData.mRealtimeData.realtimeLongHS.createTime) >= 0;
            if (isMoreThanHalfMinuteNew) {
                // With isCreateTimeEqual, the held object and its pushed quote stay and only
                // minute5DayData, transactionDetailData, ofPriceData, realtimeZSHS and brief come
                // from the fetch; without it the fetched object replaces the held one outright.
                if (isCreateTimeEqual) {
                    preStockMinute5dayData.minute5DayData = refreshStockMinuteData.minute5DayData;
                    preStockMinute5dayData.transactionDetailData = refreshStockMinuteData.transactionDetailData;
                    preStockMinute5dayData.ofPriceData = refreshStockMinuteData.ofPriceData;
                    preStockMinute5dayData.mRealtimeData.realtimeLongHS.realtimeZSHS = refreshStockMinuteData.mRealtimeData.realtimeLongHS.realtimeZSHS;
                    preStockMinute5dayData.mRealtimeData.brief = refreshStockMinuteData.mRealtimeData.brief;
                    return preStockData;
                } else {
                    return refreshedStockData;
                }
            } else {
                // compareTTime was negative, so the held long quote is kept and only realtimeZSHS,
                // brief and the minute series are adopted from the fetch.
                preStockMinute5dayData.mRealtimeData.realtimeLongHS.realtimeZSHS = refreshStockMinuteData.mRealtimeData.realtimeLongHS.realtimeZSHS;
                preStockMinute5dayData.mRealtimeData.brief = refreshStockMinuteData.mRealtimeData.brief;

                preStockMinute5dayData.minute5DayData = refreshStockMinuteData.minute5DayData;

                // The held time and the quote saved before the merge go to updateLastMinuteLine,
                // so the fetched series' last day is paired with the quote pushes built rather
                // than with the fetched one.
                TTime newCreateTime = preStockMinute5dayData.mRealtimeData.realtimeLongHS.createTime;

                if (preStockMinute5dayData.minute5DayData != null && preStockMinute5dayData.minute5DayData.minuteDays != null) {
                    int minuteSize = preStockMinute5dayData.minute5DayData.minuteDays.size();
                    if (minuteSize > 0) {
                        // Only the last day is passed on; with minuteSize 5 that is index 4, and
                        // an empty list or a day with no lines is skipped.
                        MinuteData lastMinuteData = preStockMinute5dayData.minute5DayData.minuteDays.get(minuteSize - 1);
                        if (lastMinuteData != null && lastMinuteData.minuteLines != null && lastMinuteData.minuteLines.size() > 0) {
                            updateLastMinuteLine(lastMinuteData, newCreateTime, preRealtimeLongHS);
                        }
                    }
                }
                return preStockData;
            }
        }
    }

    /**
     * Returns the same held object after changing it in place, or null when the push does not
     * match it; if getStockJsonObject finds nothing for this stock, the data is returned
     * unchanged.
     */
    @Override
    public HangqingStockData convertPush(HangqingStockData preStockData, JSONObject jsonObj, BaseStockData mStockData) {
        if (mStockData != null && mStockData instanceof BaseStockData) {
            if (!checkPushValid(preStockData, mStockData)) return null;
            StockMinute5DayData stockMinute5DayData = (StockMinute5DayData) preStockData;
            JSONObject stockDataJson = getStockJsonObject(stockMinute5DayData.mRealtimeData.realtimeLongHS, jsonObj, mStockData);
            if (stockDataJson == null) {
                return preStockData;
            }
            // Read before mergeRealtimeData, so updateLastMinuteLine receives the time the held
            // quote had before this push together with the merged quote.
            TTime createTime = stockMinute5DayData.mRealtimeData.realtimeLongHS.createTime;
            RealtimeLongHS realtimeLongHS = mergeRealtimeData(stockMinute5DayData.mRealtimeData.realtimeLongHS, stockDataJson, mStockData);
            // Status comes from the same JSON slice that fed the quote.
            stockMinute5DayData.mBaseStockData.mStockStatus = getStatusChar(stockDataJson);
            stockMinute5DayData.mRealtimeData.realtimeLongHS = realtimeLongHS;
            if (stockMinute5DayData.minute5DayData != null && stockMinute5DayData.minute5DayData.minuteDays != null) {
                int minuteSize = stockMinute5DayData.minute5DayData.minuteDays.size();
                if (minuteSize > 0) {
                    MinuteData lastMinuteData = stockMinute5DayData.minute5DayData.minuteDays.get(minuteSize - 1);
                    if (lastMinuteData != null && lastMinuteData.minuteLines != null && lastMinuteData.minuteLines.size() > 0) {
                        updateLastMinuteLine(lastMinuteData, createTime, realtimeLongHS);
                    }
                }
            }
            // Cleared because the object now carries pushed values.
            stockMinute5DayData.mRealtimeData.isCacheData = false;
            return preStockData;
        } else {
            return null;
        }
    }

    /**
     * Only a StockMinute5DayData is reported through on5DayDataComplete; other objects are
     * ignored.
     */
    @Override
    public void onStockDataChanged(StockDataCallCenter.GetStockDataCallback getStockDataCallback, Object stockObj, boolean isFromCache, int viewID) {
        if (getStockDataCallback != null && stockObj instanceof StockMinute5DayData) {
            getStockDataCallback.on5DayDataComplete((StockMinute5DayData) stockObj, false);
        }
    }

    /**
     * This hook reports every result it receives through on5DayDataFailed, passing status, error
     * code and isSecurity along.
     */
    @Override
    public void onStockDataLoaded(StockDataCallCenter.GetStockDataCallback getStockDataCallback, BaseStockData stockData, int requestStatus, int errorCode, boolean isSecurity, int viewID) {
        if (getStockDataCallback != null) {
            getStockDataCallback.on5DayDataFailed(stockData, requestStatus, errorCode, isSecurity);
        }
    }

    /**
     * Returns originData in all cases; objects of another type or with missing fields come back
     * untouched.
     */
    @Override
    public HangqingStockData convertRealtime(HangqingStockData originData, BaseStockData realtimeData, StockRealtimeData stockData) {
        if (realtimeData != null && realtimeData.mStockCode != null && stockData != null &&
                originData != null && originData instanceof StockMinute5DayData) {
            StockMinute5DayData stockMinute5dayData = (StockMinute5DayData) originData;
            if (stockMinute5dayData.mBaseStockData != null && stockMinute5dayData.mBaseStockData.mStockCode != null &&
                    stockMinute5dayData.mRealtimeData != null && stockMinute5dayData.mRealtimeData.realtimeLongHS != null) {
                // The whole realtime quote is replaced, but realtimeZSHS is carried over first, as
                // the minute agent does.
                if (stockData.realtimeLongHS != null) {
                    stockData.realtimeLongHS.realtimeZSHS = stockMinute5dayData.mRealtimeData.realtimeLongHS.realtimeZSHS;
                }
                // A null stockData.realtimeLongHS is still assigned here, leaving the held quote
                // null.
                stockMinute5dayData.mRealtimeData.realtimeLongHS = stockData.realtimeLongHS;
            }
        }
        return originData;
    }
}
