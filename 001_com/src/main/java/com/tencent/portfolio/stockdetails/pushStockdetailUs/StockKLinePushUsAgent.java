/*
 * Keeps a cached US K-line chart (StockKLineData) for the current stock consistent with fetched
 * data and Level 1 push frames. isSameStock gates each step: it accepts only K-line data with base
 * stock, code, realtime data and US quote set, and with a code equal to the current stock's.
 * mergeData picks the cache or the fetched data by quote create time; when the cache wins, it
 * takes some fields and a newer candle list from the fetch. updateWithJson patches the cached
 * quote from a frame in place. mIsFromPush is cleared on a merge against the cache and set by push
 * updates and every notify.
 */
package com.tencent.portfolio.stockdetails.pushStockdetailUs;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.RealtimeLongUS;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import org.json.JSONObject;

public class StockKLinePushUsAgent extends StockPagePushUsAgent {
    /** 判断数据是否是同一只股票的 */
    @Override
    boolean isSameStock(Object cachedData, BaseStockData curBsd) {
        // 排除空的数据
        if (null == curBsd
                || !(curBsd instanceof BaseStockData)
                || null == curBsd.mStockCode) {
            return false;
        }
        // Anything that is not K-line data never matches, so a wrong-type cache is treated as
        // absent.
        if (null == cachedData || !(cachedData instanceof StockKLineData)) {
            return false;
        }
        StockKLineData data = (StockKLineData) cachedData;
        // 排除同样为空的数据
        if (null == data.mBaseStockData || null == data.mBaseStockData.mStockCode
                || null == data.mRealtimeData || null == data.mRealtimeData.realtimeLongUS) {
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
    Object mergeData(Object cachedData, Object frameData, BaseStockData curBsd) {
        if (null == curBsd || !(curBsd instanceof BaseStockData)) {
            // With no current stock the fetched data is returned unchecked.
            return frameData;
        }
        // 判断各种情况下的数据
        boolean isCacheData = isSameStock(cachedData, curBsd);
        boolean isFrameData = isSameStock(frameData, curBsd);
        if (!isCacheData) {
            return (isFrameData ? frameData : null);
        }
        StockKLineData oldData = (StockKLineData) cachedData;
        // Cleared on the cache before the frame is checked, so even when the frame wins, the old
        // object no longer reads as pushed.
        oldData.mIsFromPush = false;
        if (!isFrameData) {
            return (isCacheData ? cachedData : null);
        }
        // 两种数据都可用的条件下，进行合并
        StockKLineData newData = (StockKLineData) frameData;
        TTime oldTime = oldData.mRealtimeData.realtimeLongUS.createTime;
        TTime newTime = newData.mRealtimeData.realtimeLongUS.createTime;
        // 比较时间，根据时间的顺序，确定哪个数据作为基准数据
        if (newTime.compareTTime(oldTime) >= 0) {
            // Equal create times go to the fetched data.
            return frameData;
        }
        // The cache stays the base, but these two quote fields are always taken from the fetched
        // data.
        oldData.mRealtimeData.realtimeLongUS.realtimeZSUS = newData.mRealtimeData.realtimeLongUS.realtimeZSUS;
        oldData.mRealtimeData.realtimeLongUS.usMarketBefore = newData.mRealtimeData.realtimeLongUS.usMarketBefore;
        if (newData.klineData != null) {
            if (newData.klineData.klineItems != null && newData.klineData.klineItems.size() > 0) {
                // The date of the last candle stands for the newest point of each list.
                TTime newTime2 = newData.klineData.klineItems.get(newData.klineData.klineItems.size() - 1).date;
                TTime oldTime2 = null;
                // oldData.klineData.klineItems is checked for null here, like
                // the frame side.
                if (oldData.klineData != null && oldData.klineData.klineItems != null && oldData.klineData.klineItems.size() > 0) {
                    oldTime2 = oldData.klineData.klineItems.get(oldData.klineData.klineItems.size() - 1).date;
                }
                // For example, if the fetched list ends on the same date as the cached one, it
                // replaces it; a cache with no candles always takes the fetched list, while an
                // empty fetched list never replaces anything.
                if (oldTime2 == null || newTime2.compareTTime(oldTime2) >= 0) {
                    oldData.klineData = newData.klineData;
                }
            }
        }
        // Returns the cache, mutated in place.
        return oldData;
    }

    /** 接收到推送桢数据后进行解析合成新的数据 */
    @Override
    Object updateWithJson(Object cachedData, JSONObject jsonContent, BaseStockData curBsd) {
        if (null == curBsd || !(curBsd instanceof BaseStockData)) {
            return null;
        }
        // 如果不是同一支股票，那么不应该做操作
        if (!isSameStock(cachedData, curBsd)) {
            return null;
        }
        StockKLineData oldData = (StockKLineData) cachedData;
        // Set before the JSON checks, so even a frame with no content marks the cache as pushed.
        oldData.mIsFromPush = true;
        if (null == jsonContent) {
            return oldData;
        }
        // A null result means the frame has no entry for this stock, and the cache is returned
        // unchanged.
        JSONObject stockJC = findStockJson(oldData.mRealtimeData.realtimeLongUS, jsonContent, curBsd);
        if (null == stockJC) {
            return oldData;
        }
        // The new quote is built from the old one plus the frame fields.
        RealtimeLongUS newRealtimeUS = mergeRealtimeData(oldData.mRealtimeData.realtimeLongUS, stockJC, curBsd);
        oldData.mBaseStockData.mStockStatus = getStockStatus(stockJC);
        oldData.mRealtimeData.realtimeLongUS = newRealtimeUS;
        // Marks the quote as live push data.
        oldData.mRealtimeData.isCacheData = false;
        return oldData;
    }

    @Override
    void notifyDataComplete(StockDataCallCenter.GetStockDataCallback callback, Object data, boolean notifyTwice, int type) {
        if (null != callback && data instanceof StockKLineData) {
            ((StockKLineData) data).mIsFromPush = true;
            // isCache is always reported as false, whatever the third argument holds, and the data
            // is flagged as pushed before delivery.
            callback.onKLineComplete((StockKLineData) data, false, type);
        }
    }

    @Override
    void notifyDataFailed(StockDataCallCenter.GetStockDataCallback callback, BaseStockData bsd, int k_type, int requestId, boolean isCacheData, int type) {
        if (null != callback) {
            // The fail hook gets the caller's type as is.
            callback.onKLineFailed(bsd, k_type, requestId, isCacheData, type);
        }
    }
}
