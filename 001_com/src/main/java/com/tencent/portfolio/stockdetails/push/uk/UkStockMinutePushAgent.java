/*
 * Keeps a cached UK intraday chart (StockMinuteData) in step with pushed quote frames and realtime
 * requests for the stock on screen. Every entry point first checks isSameStock, which accepts data
 * only when it is a StockMinuteData with base stock, code, realtime data and UK quote all set, and
 * with a code matching the current stock. mergeHangqingData uses the quote create time to choose
 * between the cached chart and a freshly fetched one. convertPush parses a push frame into the
 * cached chart in place. convertRealtime swaps in a new quote, and the notify methods forward
 * results to the callback's minute hooks.
 */
package com.tencent.portfolio.stockdetails.push.uk;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.RealtimeLongUK;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import org.json.JSONObject;

public class UkStockMinutePushAgent extends BaseUkStockPushAgent {
    /** 判断数据是否是同一只股票的 */
    public boolean isSameStock(Object cachedData, BaseStockData curBsd) {
        // 排除空的数据
        if (null == curBsd || null == curBsd.mStockCode || null == cachedData
                || !(cachedData instanceof StockMinuteData)) {
            // A null stock, a missing code or any non-minute object is never treated as a match,
            // so callers can pass anything.
            return false;
        }
        StockMinuteData data = (StockMinuteData) cachedData;
        // 排除同样为空的数据
        if (null == data.mBaseStockData || null == data.mBaseStockData.mStockCode || null == data.mRealtimeData
                || null == data.mRealtimeData.realtimeLongUK) {
            return false;
        }
        // 判断是否是相同的股票数据
        if (data.mBaseStockData.mStockCode.toString(12).equals(curBsd.mStockCode.toString(12))) {
            return true;
        }
        return false;
    }

    /** 合并缓存数据和推送数据 */
    @Override
    public HangqingStockData mergeHangqingData(HangqingStockData cachedData, HangqingStockData frameData, BaseStockData curBsd) {
        // With no current stock the frame is returned without any checks, even when it is not
        // minute data.
        if (null == curBsd) {
            return frameData;
        }
        // 判断各种情况下的数据
        boolean isCacheData = isSameStock(cachedData, curBsd);
        boolean isFrameData = isSameStock(frameData, curBsd);
        // If neither side matches the stock the result is null; if only the frame matches, the
        // frame is returned as is.
        if (!isCacheData) {
            return (isFrameData ? frameData : null);
        }
        // Here the cache is known to match, so the ternary always yields cachedData when the frame
        // does not match.
        if (!isFrameData) {
            return (isCacheData ? cachedData : null);
        }
        // 两种数据都可用的条件下，进行合并
        RealtimeLongUK oldRealtimeUK = ((StockMinuteData)cachedData).mRealtimeData.realtimeLongUK;
        StockMinuteData newMinuteData = (StockMinuteData)frameData;
        // Both times are the UK quote create times, which decide which object becomes the base of
        // the result.
        TTime oldTime = oldRealtimeUK.createTime;
        TTime newTime = newMinuteData.mRealtimeData.realtimeLongUK.createTime;
        // 比较时间，根据时间的顺序，确定哪个数据作为基准数据（非基准数据，只需合并分时数据，其他数据都不需要合并）
        if (newTime.compareTTime(oldTime) >= 0) {
            // 新的推送桢数据新，使用新的作为基准数据
            return frameData;
        } else {
            // 缓存数据更新，使用新的分时数据替换缓存中的分时数据
            ((StockMinuteData)cachedData).minuteData = ((StockMinuteData)frameData).minuteData;
            oldTime = ((StockMinuteData)cachedData).mRealtimeData.realtimeLongUK.createTime;
            // 合并系统时间
            if (((StockMinuteData)cachedData).minuteData != null &&
                    ((StockMinuteData)cachedData).minuteData.minuteLines != null) {
                // The cache keeps its own quote but now holds the frame's minute lines, so the
                // cached quote is folded into those lines to keep the latest point current.
                mergeRealtimeIntoMinute(((StockMinuteData)cachedData).minuteData,
                        oldTime, oldRealtimeUK);
            }
        }
        // Returned when the cache is strictly newer; equal times go to the frame, since
        // compareTTime of zero takes the first branch.
        return cachedData;
    }

    @Override
    public void notifyMinuteComplete(StockDataCallCenter.GetStockDataCallback callback, Object data, boolean isCache, int futuretype) {
        if (callback != null && data instanceof StockMinuteData) {
            callback.onMinuteDataComplete((StockMinuteData)data, isCache);
        }
    }

    @Override
    public void notifyMinuteFailed(StockDataCallCenter.GetStockDataCallback callback, BaseStockData bsd, int minuteType, int requestId, boolean isCacheData, int futuretype) {
        if (callback != null) {
            callback.onMinuteDataFailed(bsd, minuteType, requestId, isCacheData);
        }
    }

    /** 接收到推送桢数据后进行解析合成新的数据 */
    @Override
    public HangqingStockData convertPush(HangqingStockData cachedData, JSONObject jsonContent, BaseStockData curBsd) {
        // Unlike mergeHangqingData, a null stock yields null here rather than the input.
        if (null == curBsd) {
            return null;
        }
        // 如果不是同一支股票，那么不应该做操作
        if (!isSameStock(cachedData, curBsd)) {
            return null;
        }
        StockMinuteData oldMinuteData = (StockMinuteData)cachedData;
        // Finds this stock's entry in the frame; a null result means the frame has nothing for it,
        // and the cache comes back unchanged.
        JSONObject stockJC = findStockJson(oldMinuteData.mRealtimeData.realtimeLongUK,
                jsonContent, curBsd);
        if (stockJC == null) {
            return cachedData;
        }
        RealtimeLongUK oldUK = oldMinuteData.mRealtimeData.realtimeLongUK;
        // The create time is captured before the realtime quote is replaced, so mergeRealtimeIntoMinute
        // sees both the old and the new time.
        TTime oldTime = oldUK.createTime;
        // The new quote is built from the old one plus the frame fields, so fields absent from the
        // frame can carry over.
        RealtimeLongUK newUK = UKLevel2FrameParser.parseFrame(oldUK,
                stockJC, curBsd);
        // The trading status is taken from the same frame entry, so status and quote stay matched.
        oldMinuteData.mBaseStockData.mStockStatus = UKLevel2FrameParser
                .parseStockStatus(stockJC);
        oldMinuteData.mRealtimeData.realtimeLongUK = newUK;
        // 合并系统时间
        if (oldMinuteData.minuteData != null &&
                oldMinuteData.minuteData.minuteLines != null) {
            mergeRealtimeIntoMinute(oldMinuteData.minuteData,
                    oldTime, newUK);
        }
        // Marks the quote as live push data rather than data loaded from cache.
        oldMinuteData.mRealtimeData.isCacheData = false;
        // The same cached object is returned, mutated in place, so holders of the old reference
        // see the update.
        return cachedData;
    }

    @Override
    public HangqingStockData convertRealtime(HangqingStockData cachedData, BaseStockData bsd, StockRealtimeData srd) {
        // Invalid input returns the cache untouched rather than null, unlike convertPush.
        if (null == bsd || null == bsd.mStockCode || null == srd
                || null == cachedData
                || !(cachedData instanceof StockMinuteData)) {
            return cachedData;
        }
        StockMinuteData data = (StockMinuteData) cachedData;
        if (null == data.mBaseStockData || null == data.mBaseStockData.mStockCode
                || null == data.mRealtimeData || null == data.mRealtimeData.realtimeLongUK) {
            return cachedData;
        }
        // The cached UK quote is replaced outright by the request's quote, with no create-time
        // comparison as in mergeHangqingData.
        data.mRealtimeData.realtimeLongUK = srd.realtimeLongUK;
        return cachedData;
    }
}
