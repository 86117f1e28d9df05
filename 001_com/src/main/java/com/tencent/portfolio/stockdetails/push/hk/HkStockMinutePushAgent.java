/*
 * Keeps one Hong Kong level-two minute snapshot current by merging network results, pushed JSON
 * frames and realtime refreshes into a cached StockMinuteData, and reports results through the
 * callback's minute-data methods. Each merge step first calls isSameStock, which requires a fully
 * populated StockMinuteData whose stock code matches the current stock, so data for another stock
 * is dropped or yields null. Where it can, the code changes the cached object in place and returns
 * it. The network object is returned instead when it is strictly newer, when the cache does not
 * match, or when no current stock is given.
 */
package com.tencent.portfolio.stockdetails.push.hk;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockdetails.push.hk.parser.HkLevelTwoFrameParserUtil;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHK;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import org.json.JSONObject;

class HkStockMinutePushAgent extends HkStockLevelTwoPushAgent {
    /**
     * Only StockMinuteData results reach the callback; any other object type, or a null callback,
     * is dropped without notice.
     */
    @Override
    void notifySuccess(StockDataCallCenter.GetStockDataCallback callback, Object obj, boolean isRealtime, int requestFlag) {
        if (callback != null && (obj instanceof StockMinuteData)) {
            callback.onMinuteDataComplete((StockMinuteData) obj, isRealtime);
        }
    }

    /**
     * Reports the failure through the callback's minute-data failure method, but only when a
     * callback is present.
     */
    @Override
    void notifyFailed(StockDataCallCenter.GetStockDataCallback callback, BaseStockData baseStockData, int errorCode, int requestFlag, boolean isRealtime, int requestType) {
        if (callback != null) {
            callback.onMinuteDataFailed(baseStockData, errorCode, requestFlag, isRealtime);
        }
    }

    /**
     * True only when the given stock code is set, the object is a StockMinuteData whose base data,
     * code, realtime data and realtimeLongHK are all non-null, and both codes give the same
     * toString(12) text. Passing this check is what lets the callers below cast and dereference
     * mRealtimeData.realtimeLongHK without further null checks.
     */
    @Override
    boolean isSameStock(Object stockObj, BaseStockData baseStockData) {
        return (baseStockData == null || baseStockData.mStockCode == null) ? false : true && stockObj != null && (stockObj instanceof StockMinuteData) && ((StockMinuteData) stockObj).mBaseStockData != null && ((StockMinuteData) stockObj).mBaseStockData.mStockCode != null && ((StockMinuteData) stockObj).mRealtimeData != null && ((StockMinuteData) stockObj).mRealtimeData.realtimeLongHK != null && ((StockMinuteData) stockObj).mBaseStockData.mStockCode.toString(12).equals(baseStockData.mStockCode.toString(12));
    }

    /**
     * Chooses between the cached and the network snapshot for the current stock. A null current
     * stock yields the network object, a match on only one side yields that side, and no match on
     * either side yields null.
     */
    @Override
    HangqingStockData mergeStockData(HangqingStockData localCacheStockData, HangqingStockData netStockData, BaseStockData currentStockData) {
        if (currentStockData == null) {
            return netStockData;
        }
        if (isSameStock(localCacheStockData, currentStockData)) {
            if (isSameStock(netStockData, currentStockData)) {
                StockMinuteData networkStockMinuteData = (StockMinuteData) netStockData;
                RealtimeLongHK networkRealtimeLongHK = networkStockMinuteData.mRealtimeData.realtimeLongHK;
                StockMinuteData localStockMinuteData = (StockMinuteData) localCacheStockData;
                RealtimeLongHK localRealtimeLongHK = localStockMinuteData.mRealtimeData.realtimeLongHK;
                // A strictly later network createTime wins: the network object takes the cached
                // handicap and broker queues and is returned. Equal or older times fall through,
                // and the cached object is kept.
                if (networkRealtimeLongHK.createTime.compareTTime(localRealtimeLongHK.createTime) > 0) {
                    networkRealtimeLongHK.mHandicapQueueData = localRealtimeLongHK.mHandicapQueueData;
                    networkRealtimeLongHK.hKBrokersQueueData = localRealtimeLongHK.hKBrokersQueueData;
                    return netStockData;
                }
                // The cached object stays. The warrant, ZSHK and fund field groups are saved from
                // the network realtime data and restored onto the cached one, and the cached
                // object then takes the network minute lines.
                saveWarrantFields(networkStockMinuteData.mRealtimeData);
                saveZSHK(networkStockMinuteData.mRealtimeData);
                saveFundData(networkStockMinuteData.mRealtimeData);
                restoreWarrantFields(localStockMinuteData.mRealtimeData);
                restoreZSHK(localStockMinuteData.mRealtimeData);
                restoreFundData(localStockMinuteData.mRealtimeData);
                localStockMinuteData.minuteData = networkStockMinuteData.minuteData;
                // This time is read from the cached realtime data, so the last minute line is
                // updated from the cached frame, not the network one.
                TTime netPushTime = localStockMinuteData.mRealtimeData.realtimeLongHK.createTime;
                // Skipped when the network snapshot carried no minute data or no minute lines.
                if (localStockMinuteData.minuteData != null && localStockMinuteData.minuteData.minuteLines != null) {
                    updateLastMinuteLine(localStockMinuteData.minuteData, netPushTime, localRealtimeLongHK);
                }
                return localCacheStockData;
            }
            return localCacheStockData;
        }
        if (isSameStock(netStockData, currentStockData)) {
            return netStockData;
        }
        return null;
    }

    /**
     * Applies one pushed JSON frame to the cached snapshot in place. It returns null when no
     * current stock is given or the cache does not match, and returns the cache unchanged when the
     * push holds no JSON for this stock.
     */
    @Override
    HangqingStockData applyPushJson(HangqingStockData localCacheStockData, JSONObject pushdata, BaseStockData currentStockData) {
        if (currentStockData == null) {
            return null;
        }
        if (isSameStock(localCacheStockData, currentStockData)) {
            StockMinuteData localCacheStockMinuteData = (StockMinuteData) localCacheStockData;
            JSONObject stockJson = getStockJson(localCacheStockMinuteData.mRealtimeData.realtimeLongHK, pushdata, currentStockData);
            if (stockJson == null) {
                return localCacheStockData;
            }
            // Read from the cache before the frame is parsed, then handed to updateLastMinuteLine
            // together with the parsed realtimeLongHK.
            TTime createTime = localCacheStockMinuteData.mRealtimeData.realtimeLongHK.createTime;
            RealtimeLongHK realtimeLongHK = HkLevelTwoFrameParserUtil.parseFrame(localCacheStockMinuteData.mRealtimeData.realtimeLongHK, stockJson, currentStockData);
            // The stock status comes from the same per-stock JSON object as the frame.
            localCacheStockMinuteData.mBaseStockData.mStockStatus = getStockStatus(stockJson);
            localCacheStockMinuteData.mRealtimeData.realtimeLongHK = realtimeLongHK;
            if (localCacheStockMinuteData.minuteData != null && localCacheStockMinuteData.minuteData.minuteLines != null) {
                updateLastMinuteLine(localCacheStockMinuteData.minuteData, createTime, realtimeLongHK);
            }
            HangqingStockData cacheData = localCacheStockMinuteData;
            // The snapshot now holds pushed data, so it is no longer flagged as cache data.
            cacheData.mRealtimeData.isCacheData = false;
            return cacheData;
        }
        return null;
    }

    /**
     * Swaps the network realtimeLongHK into the cached snapshot without comparing stock codes. If
     * any required piece is missing, the input is returned unchanged, and that input may be null.
     */
    @Override
    HangqingStockData applyRealtimeData(HangqingStockData localCacheData, BaseStockData baseStockData, StockRealtimeData networkStockRealtimeData) {
        if (baseStockData == null || baseStockData.mStockCode == null || networkStockRealtimeData == null || localCacheData == null || !(localCacheData instanceof StockMinuteData) || ((StockMinuteData) localCacheData).mBaseStockData == null || ((StockMinuteData) localCacheData).mBaseStockData.mStockCode == null || ((StockMinuteData) localCacheData).mRealtimeData == null || ((StockMinuteData) localCacheData).mRealtimeData.realtimeLongHK == null) {
            return localCacheData;
        }
        StockMinuteData localCacheStockMinuteData = (StockMinuteData) localCacheData;
        // The three field groups are saved from the cached realtime data before the swap and
        // restored onto it afterwards, so they carry over across the replacement of
        // realtimeLongHK.
        saveWarrantFields(localCacheStockMinuteData.mRealtimeData);
        saveZSHK(localCacheStockMinuteData.mRealtimeData);
        saveFundData(localCacheStockMinuteData.mRealtimeData);
        localCacheStockMinuteData.mRealtimeData.realtimeLongHK = networkStockRealtimeData.realtimeLongHK;
        restoreWarrantFields(localCacheStockMinuteData.mRealtimeData);
        restoreZSHK(localCacheStockMinuteData.mRealtimeData);
        restoreFundData(localCacheStockMinuteData.mRealtimeData);
        return localCacheData;
    }
}
