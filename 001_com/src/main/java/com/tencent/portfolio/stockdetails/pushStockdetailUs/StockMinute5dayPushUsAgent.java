/*
 * Keeps a US stock's five-day minute data current from push messages. isSameStock decides whether
 * a StockMinute5DayData belongs to the requested stock and carries a realtime US quote, and both
 * mergeData and updateWithJson run it before touching anything. updateWithJson takes the stock's
 * entry from a push JSON, merges it into the quote, refreshes the stock status and reprices the
 * last minute line of the last day. mergeData reconciles a cached object with a newly received one
 * by quote time, changing the cached one in place. The notify methods pass results on to the
 * five-day callback methods.
 */
package com.tencent.portfolio.stockdetails.pushStockdetailUs;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.MinuteData;
import com.tencent.portfolio.stockpage.data.RealtimeLongUS;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import org.json.JSONObject;

public class StockMinute5dayPushUsAgent extends StockPagePushUsAgent {
    /**
     * Matches when both stock codes render equally through toString(12). The candidate must also
     * have a non-null base stock, code, realtime data and realtimeLongUS, so callers that pass
     * this check can read those fields without more null checks. Any other type gives false.
     */
    @Override
    public boolean isSameStock(Object obj, BaseStockData baseStockData) {
        if (baseStockData != null
                && (baseStockData instanceof BaseStockData)
                && baseStockData.mStockCode != null
                && obj != null
                && (obj instanceof StockMinute5DayData)) {
            StockMinute5DayData stockMinute5DayData = (StockMinute5DayData)obj;
            if (stockMinute5DayData.mBaseStockData != null
                    && stockMinute5DayData.mBaseStockData.mStockCode != null
                    && stockMinute5DayData.mRealtimeData != null
                    && stockMinute5DayData.mRealtimeData.realtimeLongUS != null
                    && stockMinute5DayData.mBaseStockData.mStockCode.toString(12).equals(baseStockData.mStockCode.toString(12))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whichever of cachedData and frameData passes isSameStock when only one does, and null when
     * neither does; when both pass, the one with the later createTime wins.
     */
    @Override
    public Object mergeData(Object cachedData, Object frameData, BaseStockData baseStockData) {
        // A null baseStockData skips every check and hands back frameData unchanged.
        if (baseStockData != null && (baseStockData instanceof BaseStockData)) {
            if (!isSameStock(cachedData, baseStockData)) {
                if (isSameStock(frameData,baseStockData)) {
                    return frameData;
                }else
                    return null;
            }
            if (!isSameStock(frameData,baseStockData)) {
                if (isSameStock(cachedData,baseStockData)) {
                    return cachedData;
                }else
                    return null;
            }
            // Both objects passed isSameStock at this point, so these casts and the realtimeLongUS
            // reads are covered.
            StockMinute5DayData stockMinute5DayData1 = (StockMinute5DayData)frameData;
            TTime tTime = stockMinute5DayData1.mRealtimeData.realtimeLongUS.createTime;

            StockMinute5DayData stockMinute5DayData2 = (StockMinute5DayData)cachedData;
            // compareTTime >= 0 means frameData is at least as new as cachedData, so ties go to frameData.
            if (tTime.compareTTime(stockMinute5DayData2.mRealtimeData.realtimeLongUS.createTime) >= 0) {
                //cachedData的时间小于等于frameData, 新的数据直接覆盖原先的数据
                return frameData;
            }
            //cachedData的时间大于frameData，cachedData数据需要补
            stockMinute5DayData2.mRealtimeData.realtimeLongUS.realtimeZSUS = stockMinute5DayData1.mRealtimeData.realtimeLongUS.realtimeZSUS;
            // Like realtimeZSUS on the line above, usMarketBefore is taken from frameData even
            // though cachedData's quote is the newer one.
            stockMinute5DayData2.mRealtimeData.realtimeLongUS.usMarketBefore = stockMinute5DayData1.mRealtimeData.realtimeLongUS.usMarketBefore;
            RealtimeLongUS realtimeLongUS = stockMinute5DayData2.mRealtimeData.realtimeLongUS;

            // cachedData keeps its newer realtime quote but takes frameData's five-day series; the last line
            // of that series is then repriced from cachedData's quote.
            stockMinute5DayData2.minute5DayData = stockMinute5DayData1.minute5DayData;
            // Only a null tTime2 stops the update; the one-minute window inside
            // updateLastMinuteLine reads the quote's createTime directly.
            TTime tTime2 = stockMinute5DayData2.mRealtimeData.realtimeLongUS.createTime;
            // The series object is now the same one frameData holds, so repricing its last line
            // also changes what frameData holds.
            if (stockMinute5DayData2.minute5DayData != null && stockMinute5DayData2.minute5DayData.minuteDays != null) {
                int size = stockMinute5DayData2.minute5DayData.minuteDays.size();
                if (size > 0) {
                    // Only the last entry of minuteDays is touched; earlier days keep the values
                    // received in frameData.
                    MinuteData minuteData = stockMinute5DayData2.minute5DayData.minuteDays.get(size - 1);
                    if (minuteData != null && minuteData.minuteLines != null && minuteData.minuteLines.size() > 0) {
                        updateLastMinuteLine(minuteData, tTime2, realtimeLongUS);
                    }
                }
            }
            // cachedData comes back changed in place: its own quote kept, two quote fields and the
            // five-day series taken from frameData.
            return cachedData;
        }else
            return frameData;
    }

    @Override
    public Object updateWithJson(Object obj, JSONObject jSONObject, BaseStockData baseStockData) {
        // A null baseStockData returns null here, while mergeData returns frameData in that case.
        if (baseStockData != null && (baseStockData instanceof BaseStockData)) {
            if (!isSameStock(obj, baseStockData)) {
                return null;
            }
            StockMinute5DayData stockMinute5DayData1 = (StockMinute5DayData)obj;
            // With no entry for this stock in the push message, obj is returned unchanged and
            // isCacheData stays as it was.
            JSONObject jSONObject2 = findStockJson(stockMinute5DayData1.mRealtimeData.realtimeLongUS,jSONObject,baseStockData);
            if (jSONObject2 == null) {
                return obj;
            }
            //保持原时间,准备更新分时数据
            TTime tTime = stockMinute5DayData1.mRealtimeData.realtimeLongUS.createTime;
            //更新实时局部数据
            RealtimeLongUS realtimeLongUS = mergeRealtimeData(stockMinute5DayData1.mRealtimeData.realtimeLongUS,jSONObject2,baseStockData);
            //获取股票状态，特别是是否停盘
            stockMinute5DayData1.mBaseStockData.mStockStatus = getStockStatus(jSONObject2);
            //更新实时局部数据
            stockMinute5DayData1.mRealtimeData.realtimeLongUS = realtimeLongUS;
            //更新分时线数据
            if (stockMinute5DayData1.minute5DayData != null && stockMinute5DayData1.minute5DayData.minuteDays != null) {
                int size = stockMinute5DayData1.minute5DayData.minuteDays.size();
                if (size > 0) {
                    MinuteData minuteData = stockMinute5DayData1.minute5DayData.minuteDays.get(size - 1);
                    if (minuteData != null && minuteData.minuteLines != null && minuteData.minuteLines.size() > 0) {
                        // tTime still holds the pre-merge time, because mergeRealtimeData puts a
                        // new TTime into createTime instead of changing the old object.
                        updateLastMinuteLine(minuteData, tTime, realtimeLongUS);
                    }
                }
            }
            // 标记为非缓存过期数据 isCacheData = false
            stockMinute5DayData1.mRealtimeData.isCacheData = false;
            return obj;
        }
        return null;
    }

    @Override
    void notifyDataFailed(StockDataCallCenter.GetStockDataCallback getStockDataCallback, BaseStockData baseStockData, int errorCode, int auxiliaryErrorCode, boolean isCacheData, int requestType) {
        // Only the five-day failure callback is called; requestType is not used.
        if (getStockDataCallback != null) {
            getStockDataCallback.on5DayDataFailed(baseStockData, errorCode, auxiliaryErrorCode, isCacheData);
            return;
        }
    }

    @Override
    void notifyDataComplete(StockDataCallCenter.GetStockDataCallback getStockDataCallback, Object obj, boolean isCacheData, int requestType) {
        // The second argument is false whatever isCacheData holds, and an object of another type
        // is dropped without any callback.
        if (getStockDataCallback != null && obj instanceof StockMinute5DayData) {
            getStockDataCallback.on5DayDataComplete((StockMinute5DayData)obj, false);
        }
    }
}
