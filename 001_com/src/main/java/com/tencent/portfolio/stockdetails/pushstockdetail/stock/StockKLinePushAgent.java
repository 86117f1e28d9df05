/*
 * K-line version of StockPagePushAgent, used by StockDetailPushManager. checkPushValid accepts
 * only StockKLineData for the given stock that has a realtimeLongHS. The merge, push-conversion
 * and realtime-conversion methods all depend on that check. The merge weighs the polled result
 * against the pushed one by quote createTime and by the date of the last K-line item. The callback
 * methods map results onto onKLineComplete and onKLineFailed.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail.stock;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import org.json.JSONObject;

public class StockKLinePushAgent extends StockPagePushAgent {
    /**
     * 判断数据包是否可用
     */
    @Override
    public boolean checkPushValid(Object data, BaseStockData stockData) {
       // The target stock needs a code before any data can match it.
       if (stockData == null || !(stockData instanceof BaseStockData) || stockData.mStockCode == null)
            return false;

        if (data != null && data instanceof StockKLineData) {
            StockKLineData pushData = (StockKLineData) data;
            // The data's stock code must equal the target's as a toString(12) string, and a
            // realtimeLongHS must be present.
            return pushData.mBaseStockData != null && pushData.mBaseStockData.mStockCode != null && pushData.mRealtimeData != null && pushData.mRealtimeData.realtimeLongHS != null &&
                    pushData.mBaseStockData.mStockCode.toString(12).equals(stockData.mStockCode.toString(12));
        }

        return false;

    }

    /**
     * 合并主动拉取和通知包结果
     */
    @Override
    public HangqingStockData mergeHangqingData(HangqingStockData requestData, HangqingStockData notifyData, BaseStockData stockData, boolean isAllMarketInDiskMode) {
        // Without a target stock, notifyData is returned unchecked.
        if (stockData == null || !(stockData instanceof BaseStockData)) {
            return notifyData;
        }

        // An invalid polled result gives way to the notified data if that is valid; otherwise the
        // result is null.
        if (!checkPushValid(requestData, stockData)) {
            if (checkPushValid(notifyData, stockData)) {
                return notifyData;
            } else {
                return null;
            }
        } else {
            ((StockKLineData) requestData).mIsFromPush = false;
            // The polled result is valid and has just been flagged as not from push. An invalid
            // notify packet leaves it as the answer.
            if (!checkPushValid(notifyData, stockData)) {
                if (checkPushValid(requestData, stockData)) {
                    return requestData;
                } else {
                    return null;
                }
            }
        }

        StockKLineData localData = (StockKLineData) requestData;
        StockKLineData newData = (StockKLineData) notifyData;
        // Both sides are valid. A notify quote that is the same age or newer wins. In all-market
        // disk mode its K-line, transaction detail, ofPrice data, realtimeZSHS and brief are
        // copied into the polled object, which keeps its own realtimeLongHS. In other modes the
        // notify object is returned whole.
        if (newData.mRealtimeData.realtimeLongHS.createTime.compareTTime(localData.mRealtimeData.realtimeLongHS.createTime) >= 0) {
            if (isAllMarketInDiskMode) {
                localData.klineData = newData.klineData;
                localData.transactionDetailData = newData.transactionDetailData;
                localData.ofPriceData = newData.ofPriceData;

                localData.mRealtimeData.realtimeLongHS.realtimeZSHS = newData.mRealtimeData.realtimeLongHS.realtimeZSHS;
                localData.mRealtimeData.brief = newData.mRealtimeData.brief;
                return requestData;
            } else {
                return notifyData;
            }
        } else {
            // The notify quote is older, so the polled quote is kept, but realtimeZSHS and brief
            // still come from the notify packet.
            localData.mRealtimeData.realtimeLongHS.realtimeZSHS = newData.mRealtimeData.realtimeLongHS.realtimeZSHS;
            localData.mRealtimeData.brief = newData.mRealtimeData.brief;
            if (newData.klineData != null && newData.klineData.klineItems != null && newData.klineData.klineItems.size() > 0) {
                TTime ttime = newData.klineData.klineItems.get(newData.klineData.klineItems.size() - 1).date;
                TTime ttime2 = null;
                // klineItems of the local data is null-checked here, like the notify side.
                if (localData.klineData != null && localData.klineData.klineItems != null && localData.klineData.klineItems.size() > 0) {
                    ttime2 = localData.klineData.klineItems.get(localData.klineData.klineItems.size() - 1).date;
                }
                //新数据最后一根K线不早于本地时才替换
                if (ttime2 == null || ttime.compareTTime(ttime2) >= 0) {
                    localData.klineData = newData.klineData;
                }
            }
            // The polled object is returned, possibly carrying the notify K-line series.
            return requestData;
        }


    }

    @Override
    public HangqingStockData convertPush(HangqingStockData data, JSONObject pushData, BaseStockData stockData) {
        // Returns null unless the data is a valid K-line for this stock. Otherwise the same object
        // is changed in place and returned.
        if (stockData == null || !(stockData instanceof BaseStockData)) {
            return null;
        } else if (!checkPushValid(data, stockData)) {
            return null;
        }

        StockKLineData klineData = (StockKLineData) data;
        klineData.mIsFromPush = true;

        JSONObject json = getStockJsonObject(klineData.mRealtimeData.realtimeLongHS, pushData, stockData);
        // If no JSON is found for the stock, only the from-push flag has changed.
        if (json == null) {
            return data;
        }

        RealtimeLongHS hs = mergeRealtimeData(klineData.mRealtimeData.realtimeLongHS, json, stockData);
        // The status character and the merged quote are both taken from the same push JSON, and
        // isCacheData is cleared so the result counts as live.
        klineData.mBaseStockData.mStockStatus = getStatusChar(json);
        klineData.mRealtimeData.realtimeLongHS = hs;
        klineData.mRealtimeData.isCacheData = false;
        return data;
    }

    @Override
    public void onStockDataChanged(StockDataCallCenter.GetStockDataCallback callback, Object data, boolean cache, int pushType) {
        // The cache flag is dropped and always sent as false; the pushType value is handed on as
        // onKLineComplete's third argument.
        if (callback != null && data instanceof StockKLineData) {
            callback.onKLineComplete((StockKLineData) data, false, pushType);
        }
    }

    @Override
    public void onStockDataLoaded(StockDataCallCenter.GetStockDataCallback callback, BaseStockData stockData, int reqid, int reqtype, boolean reqok, int pushType) {
        if (callback != null) {
            callback.onKLineFailed(stockData, reqid, reqtype, reqok, pushType);
        }
    }

    @Override
    public HangqingStockData convertRealtime(HangqingStockData data, BaseStockData stockData, StockRealtimeData realtime) {
        // With no stock code or realtime snapshot, the data is returned untouched.
        if (stockData == null || stockData.mStockCode == null || realtime == null)
            return data;

        if (data != null && data instanceof StockKLineData) {
            StockKLineData klineData = (StockKLineData) data;

            // Data without a stock code is returned before the from-push flag is set.
            if (klineData.mBaseStockData == null || klineData.mBaseStockData.mStockCode == null)
                return klineData;

            klineData.mIsFromPush = true;
            // The realtimeLongHS is replaced only when one already exists, so data lacking it
            // stays without it; realtimeZSHS is carried over first, as the minute agent does.
            if (klineData.mRealtimeData != null && klineData.mRealtimeData.realtimeLongHS != null) {
                if (realtime.realtimeLongHS != null) {
                    // This writes realtimeZSHS into the caller's realtime object. The same
                    // realtimeLongHS object is then shared by that snapshot and the K-line data.
                    realtime.realtimeLongHS.realtimeZSHS = klineData.mRealtimeData.realtimeLongHS.realtimeZSHS;
                }
                klineData.mRealtimeData.realtimeLongHS = realtime.realtimeLongHS;
            }
        }

        return data;
    }
}
