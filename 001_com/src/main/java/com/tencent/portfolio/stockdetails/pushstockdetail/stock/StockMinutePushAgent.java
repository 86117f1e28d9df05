/*
 * Applies the same push and refresh merging as the five-day agent, but to a single-day
 * StockMinuteData whose minuteData is one series rather than a list of days. checkPushValid gates
 * the other merge methods by type, required fields and matching code. convertPush merges a pushed
 * JSON quote in place, and mergeHangqingData returns one snapshot or merges the two.
 * convertRealtime replaces the long quote while keeping realtimeZSHS. After a push, or a fetch
 * that compares older, the whole minuteData goes to updateLastMinuteLine.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail.stock;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import org.json.JSONObject;

public class StockMinutePushAgent extends StockPagePushAgent {

    /**
     * Passes only for a StockMinuteData whose base data, code, realtime data and long quote are
     * all non-null and whose code matches the push by toString(12) text.
     */
    @Override
    public boolean checkPushValid(Object stockData, BaseStockData pushStockData) {
        if (pushStockData != null && pushStockData instanceof BaseStockData) {
            if (pushStockData.mStockCode != null) {
                if (stockData != null && stockData instanceof StockMinuteData) {
                    StockMinuteData tmpMinuteData = (StockMinuteData) stockData;
                    if (tmpMinuteData.mBaseStockData != null && tmpMinuteData.mBaseStockData.mStockCode != null &&
                            tmpMinuteData.mRealtimeData != null && tmpMinuteData.mRealtimeData.realtimeLongHS != null) {
                        if (tmpMinuteData.mBaseStockData.mStockCode.toString(12).equals(pushStockData.mStockCode.toString(12)))
                            return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * If exactly one snapshot is valid it wins, if none is valid the result is null, and a null
     * pushData simply yields refreshedStockData.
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
            StockMinuteData preStockMinuteData = (StockMinuteData) preStockData;
            RealtimeLongHS preRealtimeLongHS = preStockMinuteData.mRealtimeData.realtimeLongHS;
            StockMinuteData refreshStockMinuteData = (StockMinuteData) refreshedStockData;
            // Zero or more from compareTTime means the fetched quote time does not precede the
            // held one.
            boolean isMoreThanHalfMinuteNew = refreshStockMinuteData.mRealtimeData.realtimeLongHS.createTime.compareTTime(preStockMinuteData.mRealtimeData.realtimeLongHS.createTime) >= 0;
            if (isMoreThanHalfMinuteNew) {
                // The held object survives only when isCreateTimeEqual is set, taking just the
                // fetched series, transaction detail, ofPriceData, realtimeZSHS and brief.
                if (isCreateTimeEqual) {
                    preStockMinuteData.minuteData = refreshStockMinuteData.minuteData;
                    preStockMinuteData.transactionDetailData = refreshStockMinuteData.transactionDetailData;
                    preStockMinuteData.ofPriceData = refreshStockMinuteData.ofPriceData;
                    preStockMinuteData.mRealtimeData.realtimeLongHS.realtimeZSHS = refreshStockMinuteData.mRealtimeData.realtimeLongHS.realtimeZSHS;
                    preStockMinuteData.mRealtimeData.brief = refreshStockMinuteData.mRealtimeData.brief;
                    return preStockData;
                } else {
                    return refreshedStockData;
                }
            } else {
                // Here the held long quote is kept, because its time compares later than the
                // fetched one.
                preStockMinuteData.mRealtimeData.realtimeLongHS.realtimeZSHS = refreshStockMinuteData.mRealtimeData.realtimeLongHS.realtimeZSHS;
                preStockMinuteData.mRealtimeData.brief = refreshStockMinuteData.mRealtimeData.brief;

                preStockMinuteData.minuteData = refreshStockMinuteData.minuteData;

                // The held quote's time and preRealtimeLongHS go to updateLastMinuteLine with the
                // adopted series.
                TTime newCreateTime = preStockMinuteData.mRealtimeData.realtimeLongHS.createTime;

                // Unlike the five-day agent, the whole series is passed and no emptiness check is
                // made here.
                if (preStockMinuteData.minuteData != null && preStockMinuteData.minuteData.minuteLines != null) {
                    updateLastMinuteLine(preStockMinuteData.minuteData, newCreateTime, preRealtimeLongHS);
                }
                return preStockData;
            }
        }
    }

    /**
     * Null means an invalid holder or a mismatched push; a message with no slice for this stock
     * returns the held data unchanged.
     */
    @Override
    public HangqingStockData convertPush(HangqingStockData preStockData, JSONObject jsonObj, BaseStockData mStockData) {
        if (mStockData != null && mStockData instanceof BaseStockData) {
            if (!checkPushValid(preStockData, mStockData)) return null;
            StockMinuteData stockMinuteData = (StockMinuteData) preStockData;
            JSONObject stockDataJson = getStockJsonObject(stockMinuteData.mRealtimeData.realtimeLongHS, jsonObj, mStockData);
            if (stockDataJson == null) {
                return preStockData;
            }
            // Taken before the merge so the previous quote time reaches updateLastMinuteLine.
            TTime createTime = stockMinuteData.mRealtimeData.realtimeLongHS.createTime;
            RealtimeLongHS realtimeLongHS = mergeRealtimeData(stockMinuteData.mRealtimeData.realtimeLongHS, stockDataJson, mStockData);
            stockMinuteData.mBaseStockData.mStockStatus = getStatusChar(stockDataJson);
            stockMinuteData.mRealtimeData.realtimeLongHS = realtimeLongHS;
            if (stockMinuteData.minuteData != null && stockMinuteData.minuteData.minuteLines != null) {
                updateLastMinuteLine(stockMinuteData.minuteData, createTime, realtimeLongHS);
            }
            // Cleared since pushed values are now in the object.
            stockMinuteData.mRealtimeData.isCacheData = false;
            return preStockData;
        } else {
            return null;
        }
    }

    /**
     * Forwards a StockMinuteData to onMinuteDataComplete; anything else is dropped.
     */
    @Override
    public void onStockDataChanged(StockDataCallCenter.GetStockDataCallback getStockDataCallback, Object stockObj, boolean isFromCache, int viewID) {
        if (getStockDataCallback != null && stockObj instanceof StockMinuteData) {
            getStockDataCallback.onMinuteDataComplete((StockMinuteData) stockObj, false);
        }
    }

    /**
     * Every result reaching this hook goes to onMinuteDataFailed.
     */
    @Override
    public void onStockDataLoaded(StockDataCallCenter.GetStockDataCallback getStockDataCallback, BaseStockData stockData, int requestStatus, int errorCode, boolean isSecurity, int viewID) {
        if (getStockDataCallback != null) {
            getStockDataCallback.onMinuteDataFailed(stockData, requestStatus, errorCode, isSecurity);
        }
    }

    /**
     * Returns originData whether or not the swap happens.
     */
    @Override
    public HangqingStockData convertRealtime(HangqingStockData originData, BaseStockData realtimeData, StockRealtimeData stockData) {
        if (realtimeData != null && realtimeData.mStockCode != null && stockData != null &&
                originData != null && originData instanceof StockMinuteData) {
            StockMinuteData stockMinuteData = (StockMinuteData) originData;
            if (stockMinuteData.mBaseStockData != null && stockMinuteData.mBaseStockData.mStockCode != null &&
                    stockMinuteData.mRealtimeData != null && stockMinuteData.mRealtimeData.realtimeLongHS != null) {
                // realtimeZSHS is copied from the held quote onto the incoming one before the
                // whole quote is replaced.
                stockData.realtimeLongHS.realtimeZSHS = stockMinuteData.mRealtimeData.realtimeLongHS.realtimeZSHS;
                stockMinuteData.mRealtimeData.realtimeLongHS = stockData.realtimeLongHS;
            }
        }
        return originData;
    }
}
