/*
 * Keeps a UK stock's K-line data in step with cached, downloaded and pushed data. isSameStock
 * applies the same gate as the five-day agent, but for StockKLineData. mergeHangqingData picks the
 * realtime object by createTime; otherwise it keeps the database copy and takes the network bar
 * series unless the cached one ends later. convertPush applies a frame to the realtime values only
 * and sets mIsFromPush, which mergeHangqingData resets on the database copy.
 */
package com.tencent.portfolio.stockdetails.push.uk;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.RealtimeLongUK;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import org.json.JSONObject;

public class UkStockKLinePushAgent extends BaseUkStockPushAgent {

    /**
     * Requires base data, code and realtimeLongUK to be present, with codes equal by toString(12).
     */
    public boolean isSameStock(Object stockData, BaseStockData localData) {
        if (localData == null || localData.mStockCode == null ||
                stockData == null || !(stockData instanceof StockKLineData)) {
            return false;
        }
        StockKLineData klineData = (StockKLineData) stockData;
        if (klineData.mBaseStockData == null || klineData.mBaseStockData.mStockCode == null ||
                klineData.mRealtimeData == null || klineData.mRealtimeData.realtimeLongUK == null) {
            return false;
        }

        String code1 = klineData.mBaseStockData.mStockCode.toString(12);
        String code2 = localData.mStockCode.toString(12);
        return code1.equals(code2);
    }

    @Override
    public HangqingStockData mergeHangqingData(HangqingStockData dbCacheData, HangqingStockData netCacheData, BaseStockData localData) {
        if (localData == null) {
            // With no reference stock, the network copy is returned unchecked.
            return netCacheData;
        }
        // An invalid database copy yields the network copy if that passes, otherwise null, and the
        // flag below is never touched.
        if (!isSameStock(dbCacheData, localData)) {
            if (isSameStock(netCacheData, localData)) {
                return netCacheData;
            }
            return null;
        }

        StockKLineData klineData = (StockKLineData) dbCacheData;
        // Reset before any choice, so every later return of dbData carries false. netData's flag
        // is left as it was, and the reset stays on dbCacheData even when netData wins.
        klineData.mIsFromPush = false;
        if (!isSameStock(dbCacheData, localData)) {
            if (isSameStock(netCacheData, localData)) {
                return netCacheData;
            }
            return null;
        }
        if (!isSameStock(netCacheData, localData)) {
            if (isSameStock(dbCacheData, localData)) {
                return dbCacheData;
            }
            return null;
        }

        StockKLineData netData = (StockKLineData) netCacheData;
        RealtimeLongUK netRealtimeData = netData.mRealtimeData.realtimeLongUK;

        StockKLineData dbData = (StockKLineData) dbCacheData;
        RealtimeLongUK dbRealtimeData = dbData.mRealtimeData.realtimeLongUK;
        // When compareTTime is positive the network copy wins as a whole and takes over the
        // database copy's mHandicapQueueData. Bar lists are not compared on this path.
        if (netRealtimeData.createTime.compareTTime(dbRealtimeData.createTime) > 0) {
            netRealtimeData.mHandicapQueueData = dbRealtimeData.mHandicapQueueData;
            return netData;
        }

        // Without network bars, the database copy is kept with its own bars.
        if (netData.klineData == null || netData.klineData.klineItems == null ||
                netData.klineData.klineItems.size() <= 0) {
            return dbData;
        }
        TTime netLastTime = netData.klineData.klineItems.get(netData.klineData.klineItems.size() - 1).date;

        //<<<<<<<<<<<<<<<<<<<<<<<! K线（本地 VS 下载） START !>>>>>>>>>>>>>>>>>>>>>>>>>>>
        TTime dbLastTime = null;
        // Like netData, dbData.klineData.klineItems is null-checked here before size() is
        // called.
        if (dbData.klineData != null && dbData.klineData.klineItems != null && dbData.klineData.klineItems.size() > 0) {
            dbLastTime = dbData.klineData.klineItems.get(dbData.klineData.klineItems.size() - 1).date;
        }
        // Cached bars survive only if they exist and compareTTime puts the network's last date
        // below theirs. For example, cached bars ending one bar later are kept, while equal last
        // dates or no cached bars take the network series.
        if (dbLastTime != null && netLastTime.compareTTime(dbLastTime) < 0) {
            //本地的数据比下载的时间戳要大。以本地的为准
        } else {
            //使用下载的数据
            dbData.klineData = netData.klineData;
        }
        //<<<<<<<<<<<<<<<<<<<<<<<! K线（本地 VS 下载） END !>>>>>>>>>>>>>>>>>>>>>>>>>>>
        return dbData;
    }

    @Override
    public void notifyMinuteComplete(StockDataCallCenter.GetStockDataCallback callback, Object stockData, boolean isLastTask, int dayIndex) {
        if (callback != null && stockData instanceof StockKLineData) {
            // Data that is not K-line data is dropped without a callback.
            callback.onKLineComplete((StockKLineData) stockData, isLastTask, dayIndex);
        }
    }

    @Override
    public void notifyMinuteFailed(StockDataCallCenter.GetStockDataCallback callback, BaseStockData baseData,
                             int errCode, int dayIndex, boolean isLastTask, int intervalDays) {
        if (callback != null) {
            callback.onKLineFailed(baseData, errCode, dayIndex, isLastTask, intervalDays);
        }
    }

    @Override
    public HangqingStockData convertPush(HangqingStockData localData, JSONObject jsonObject, BaseStockData baseStockData) {
        // A missing base stock or a mismatch returns null, not localData.
        if (baseStockData == null){
            return null;
        }
        if (!isSameStock(localData, baseStockData)) {
            return null;
        }
        StockKLineData localKlineData = (StockKLineData) localData;
        // Set before the merge, so the flag stays true even when findStockJson returns null and
        // nothing else changes.
        localKlineData.mIsFromPush = true;
        JSONObject newJsonObject = findStockJson(localKlineData.mRealtimeData.realtimeLongUK,
                jsonObject, baseStockData);
        if (newJsonObject == null) {
            return localData;
        }
        // Only the realtime object changes; push frames do not update the bar list.
        RealtimeLongUK newRealtime = UKLevel2FrameParser.parseFrame(
                localKlineData.mRealtimeData.realtimeLongUK, newJsonObject, baseStockData);
        localKlineData.mBaseStockData.mStockStatus = getStockStatusChar(newJsonObject);
        localKlineData.mRealtimeData.realtimeLongUK = newRealtime;
        localKlineData.mRealtimeData.isCacheData = false;
        return localData;
    }

    @Override
    public HangqingStockData convertRealtime(HangqingStockData localData, BaseStockData baseStockData, StockRealtimeData realtimeData) {
        // Any missing argument, or a local object that is not K-line data, returns localData
        // untouched.
        if (baseStockData == null || baseStockData.mStockCode == null ||
                realtimeData == null || localData == null || !(localData instanceof StockKLineData)) {
            return localData;
        }
        StockKLineData localKLineData = (StockKLineData) localData;
        if (localKLineData.mBaseStockData == null || localKLineData.mBaseStockData.mStockCode == null ||
                localKLineData.mRealtimeData == null || localKLineData.mRealtimeData.realtimeLongUK == null) {
            return localKLineData;
        }
        // Replaced by reference, not merged; mIsFromPush and the bars stay as they are.
        localKLineData.mRealtimeData.realtimeLongUK = realtimeData.realtimeLongUK;
        return localKLineData;
    }
}
