/*
 * Keeps a US stock's single-day minute chart current from push messages, in the same way as the
 * five-day agent but on StockMinuteData with one MinuteData. isSameStock gates every operation.
 * updateWithJson merges the stock's JSON entry into the quote, refreshes the status and reprices
 * the last minute line; mergeData reconciles a cached object with a newly received one by quote
 * createTime. Results go to the minute-data callback methods.
 */
package com.tencent.portfolio.stockdetails.pushStockdetailUs;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.RealtimeLongUS;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import org.json.JSONObject;

public class StockMinutePushUsAgent extends StockPagePushUsAgent {
    /**
     * True only when the object is a StockMinuteData whose base stock, code, realtime data and
     * realtimeLongUS are all non-null and whose code matches under toString(12); later casts and
     * field reads depend on this.
     */
    @Override
    public boolean isSameStock(Object obj, BaseStockData baseStockData) {
        if (baseStockData != null
                && (baseStockData instanceof BaseStockData)
                && baseStockData.mStockCode != null
                && obj != null
                && (obj instanceof StockMinuteData)) {
            StockMinuteData stockMinuteData = (StockMinuteData)obj;
            if (stockMinuteData.mBaseStockData != null
                    && stockMinuteData.mBaseStockData.mStockCode != null
                    && stockMinuteData.mRealtimeData != null
                    && stockMinuteData.mRealtimeData.realtimeLongUS != null
                    && stockMinuteData.mBaseStockData.mStockCode.toString(12).equals(baseStockData.mStockCode.toString(12))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object mergeData(Object cachedData, Object frameData, BaseStockData baseStockData) {
        // Without baseStockData no comparison is made and frameData is returned as is. Otherwise a
        // side that fails isSameStock is dropped, and null comes back when both fail.
        if (baseStockData != null && (baseStockData instanceof BaseStockData)) {
            if (!isSameStock(cachedData, baseStockData)) {
                if (isSameStock(frameData, baseStockData)) {
                    return frameData;
                }
                return null;
            }
            if (!isSameStock(frameData, baseStockData)) {
                if (isSameStock(cachedData, baseStockData)) {
                    return cachedData;
                }
                return null;
            }
            StockMinuteData stockMinuteData2 = (StockMinuteData)frameData;
            TTime tTime = stockMinuteData2.mRealtimeData.realtimeLongUS.createTime;
            StockMinuteData stockMinuteData3 = (StockMinuteData)cachedData;
            // Ties go to frameData: equal createTimes return frameData untouched, and cachedData
            // is patched only when strictly newer.
            if (tTime.compareTTime(stockMinuteData3.mRealtimeData.realtimeLongUS.createTime) >= 0) {
                //cachedData的时间小于等于frameData, 新的数据直接覆盖原先的数据
                return frameData;
            }
            //cachedData的时间大于frameData，cachedData数据需要补
            stockMinuteData3.mRealtimeData.realtimeLongUS.realtimeZSUS = stockMinuteData2.mRealtimeData.realtimeLongUS.realtimeZSUS;
            // usMarketBefore and realtimeZSUS come from frameData even though the rest of
            // cachedData's newer quote is kept.
            stockMinuteData3.mRealtimeData.realtimeLongUS.usMarketBefore = stockMinuteData2.mRealtimeData.realtimeLongUS.usMarketBefore;
            RealtimeLongUS realtimeLongUS = stockMinuteData3.mRealtimeData.realtimeLongUS;
            // cachedData keeps its newer quote but adopts frameData's minute lines; its last line is then
            // repriced with cachedData's quote.
            stockMinuteData3.minuteData = stockMinuteData2.minuteData;
            TTime tTime2 = stockMinuteData3.mRealtimeData.realtimeLongUS.createTime;
            // minuteData is now the object frameData holds, so repricing its last line changes
            // frameData's lines too. An empty line list is fine, since updateLastMinuteLine
            // returns early.
            if (stockMinuteData3.minuteData != null && stockMinuteData3.minuteData.minuteLines != null) {
                updateLastMinuteLine(stockMinuteData3.minuteData, tTime2, realtimeLongUS);
            }
            // The returned cachedData has been changed in place.
            return cachedData;
        }
        return frameData;
    }

    @Override
    public Object updateWithJson(Object obj, JSONObject jSONObject, BaseStockData baseStockData) {
        if (baseStockData != null && (baseStockData instanceof BaseStockData)) {
            // A mismatched object yields null, not obj.
            if (!isSameStock(obj, baseStockData)) {
                return null;
            }
            StockMinuteData stockMinuteData2 = (StockMinuteData)obj;
            // No entry for this stock leaves obj unchanged, including its isCacheData flag.
            JSONObject jSONObject2 = findStockJson(stockMinuteData2.mRealtimeData.realtimeLongUS, jSONObject, baseStockData);
            if (jSONObject2 == null) {
                return obj;
            }
            //保持原时间,准备更新分时数据
            TTime tTime = stockMinuteData2.mRealtimeData.realtimeLongUS.createTime;
            //更新实时局部数据
            RealtimeLongUS realtimeLongUS = mergeRealtimeData(stockMinuteData2.mRealtimeData.realtimeLongUS, jSONObject2, baseStockData);
            //获取股票状态，特别是是否停盘
            stockMinuteData2.mBaseStockData.mStockStatus = getStockStatus(jSONObject2);
            //更新实时局部数据
            stockMinuteData2.mRealtimeData.realtimeLongUS = realtimeLongUS;
            //更新分时线数据
            if (stockMinuteData2.minuteData != null && stockMinuteData2.minuteData.minuteLines != null) {
                // tTime is the pre-merge time; it only has to be non-null for the update to run,
                // while the window is measured from the merged quote's createTime.
                updateLastMinuteLine(stockMinuteData2.minuteData, tTime, realtimeLongUS);
            }
            // 标记为非缓存过期数据 isCacheData = false
            stockMinuteData2.mRealtimeData.isCacheData = false;
            return obj;
        }
        return null;
    }

    @Override
    void notifyDataFailed(StockDataCallCenter.GetStockDataCallback getStockDataCallback, BaseStockData baseStockData, int errorCode, int auxiliaryErrorCode, boolean isCacheData, int requestType) {
        if (getStockDataCallback != null) {
            // Reports through the minute-data failure callback only; requestType is ignored.
            getStockDataCallback.onMinuteDataFailed(baseStockData, errorCode, auxiliaryErrorCode, isCacheData);
            return;
        }
    }

    @Override
    void notifyDataComplete(StockDataCallCenter.GetStockDataCallback getStockDataCallback, Object obj, boolean isCacheData, int requestType) {
        if (getStockDataCallback != null && obj instanceof StockMinuteData) {
            // The second argument is false regardless of isCacheData; other object types get no
            // callback.
            getStockDataCallback.onMinuteDataComplete((StockMinuteData)obj, false);
        }
    }

}
