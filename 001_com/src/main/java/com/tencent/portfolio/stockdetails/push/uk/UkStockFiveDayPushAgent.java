/*
 * Keeps a UK stock's five-day minute chart in step with cached, downloaded and pushed data. Most
 * paths are gated by isSameStock. mergeHangqingData chooses between the database and network
 * copies by realtime createTime. convertPush applies a frame through UKLevel2FrameParser and then
 * folds the new realtime values into the last day's minute lines. convertRealtime swaps in a fresh
 * realtime object. The notify methods forward results to the five-day callbacks.
 */
package com.tencent.portfolio.stockdetails.push.uk;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.MinuteData;
import com.tencent.portfolio.stockpage.data.RealtimeLongUK;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import org.json.JSONObject;

public class UkStockFiveDayPushAgent extends BaseUkStockPushAgent {

    /**
     * Accepts only a StockMinute5DayData whose base data, code and realtimeLongUK are all present.
     * Codes are compared as the strings from toString(12) on both sides. Any null link or a
     * different type gives false rather than an exception.
     */
    public boolean isSameStock(Object stockData, BaseStockData localData) {
        if (localData == null || localData.mStockCode == null ||
                stockData == null || !(stockData instanceof StockMinute5DayData)) {
            return false;
        }
        StockMinute5DayData data5Day = (StockMinute5DayData) stockData;
        if (data5Day.mBaseStockData == null || data5Day.mBaseStockData.mStockCode == null ||
                data5Day.mRealtimeData == null || data5Day.mRealtimeData.realtimeLongUK == null) {
            return false;
        }

        String code1 = data5Day.mBaseStockData.mStockCode.toString(12);
        String code2 = localData.mStockCode.toString(12);
        return code1.equals(code2);
    }

    @Override
    public HangqingStockData mergeHangqingData(HangqingStockData dbCacheData, HangqingStockData netCacheData, BaseStockData localData) {
        // Without a reference stock the network copy is returned unchecked, even if it is null or
        // of another type.
        if (localData == null) {
            return netCacheData;
        }
        // If the database copy fails the check, the network copy is returned when it is valid,
        // otherwise null. If only the network copy fails, the database copy is returned. Times are
        // compared only when both pass.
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

        StockMinute5DayData netData = (StockMinute5DayData) netCacheData;
        RealtimeLongUK netRealtimeData = netData.mRealtimeData.realtimeLongUK;

        StockMinute5DayData dbData = (StockMinute5DayData) dbCacheData;
        RealtimeLongUK dbRealtimeData = dbData.mRealtimeData.realtimeLongUK;
        // When compareTTime is positive the network copy wins as a whole, but it takes over the
        // database copy's mHandicapQueueData first.
        if (netRealtimeData.createTime.compareTTime(dbRealtimeData.createTime) > 0) {
            netRealtimeData.mHandicapQueueData = dbRealtimeData.mHandicapQueueData;
            return netData;
        }

        // Otherwise the database copy is kept, but its minute series is replaced by the network
        // one. Both objects now share that series, so the merge below also changes netData's list.
        dbData.minute5DayData = netData.minute5DayData;
        // The database createTime serves as the earlier time for the merge, the role that the
        // pre-frame time plays in convertPush.
        TTime realDbTime = dbData.mRealtimeData.realtimeLongUK.createTime;
        // The guards up to the merge return dbData with the network series already attached but no
        // realtime merge. This happens for a null series, an empty day list, or a last day with no
        // minute lines.
        if (dbData.minute5DayData == null || dbData.minute5DayData.minuteDays == null) {
            return dbData;
        }
        int minute5DaySize = dbData.minute5DayData.minuteDays.size();
        if (minute5DaySize <= 0) {
            return dbData;
        }
        MinuteData lastMinuteData = dbData.minute5DayData.minuteDays.get(minute5DaySize - 1);
        if (lastMinuteData == null || lastMinuteData.minuteLines == null || lastMinuteData.minuteLines.size() <= 0) {
            return dbData;
        }
        // Only the last entry of minuteDays receives the realtime values.
        mergeRealtimeIntoMinute(lastMinuteData, realDbTime, dbRealtimeData);
        return dbData;
    }

    @Override
    public void notifyMinuteComplete(StockDataCallCenter.GetStockDataCallback callback, Object stockData, boolean isLastTask, int dayIndex) {
        // Data that is not a StockMinute5DayData is dropped without a callback; dayIndex is not
        // forwarded, nor is intervalDays on failure.
        if (callback != null && stockData instanceof StockMinute5DayData) {
            callback.on5DayDataComplete((StockMinute5DayData) stockData, isLastTask);
        }
    }

    @Override
    public void notifyMinuteFailed(StockDataCallCenter.GetStockDataCallback callback, BaseStockData baseData,
                             int errCode, int dayIndex, boolean isLastTask, int intervalDays) {
        if (callback != null) {
            callback.on5DayDataFailed(baseData, errCode, dayIndex, isLastTask);
        }
    }

    @Override
    public HangqingStockData convertPush(HangqingStockData localData, JSONObject jsonObject, BaseStockData baseStockData) {
        // A missing base stock or a stock mismatch returns null, whereas a missing frame below
        // returns localData.
        if (baseStockData == null) {
            return null;
        }
        if (!isSameStock(localData, baseStockData)) {
            return null;
        }
        StockMinute5DayData local5DayData = (StockMinute5DayData) localData;
        JSONObject newJsonObject = findStockJson(local5DayData.mRealtimeData.realtimeLongUK,
                jsonObject, baseStockData);
        if (newJsonObject == null) {
            // With no matching frame, localData comes back unchanged and isCacheData keeps its old
            // value.
            return localData;
        }
        // The time is captured before parseFrame, because parseFrame updates createTime in the
        // same object and mergeRealtimeIntoMinute needs the pre-frame time.
        TTime lastTTime = local5DayData.mRealtimeData.realtimeLongUK.createTime;
        RealtimeLongUK newRealtime = UKLevel2FrameParser.parseFrame(
                local5DayData.mRealtimeData.realtimeLongUK, newJsonObject, baseStockData);
        // The base status is written on every applied frame, from whatever getStockStatusChar
        // gives for this frame.
        local5DayData.mBaseStockData.mStockStatus = getStockStatusChar(newJsonObject);
        local5DayData.mRealtimeData.realtimeLongUK = newRealtime;
        if (local5DayData.minute5DayData != null && local5DayData.minute5DayData.minuteDays != null) {
            int minute5DaySize = local5DayData.minute5DayData.minuteDays.size();
            if (minute5DaySize > 0) {
                MinuteData lastMinuteData = local5DayData.minute5DayData.minuteDays.get(minute5DaySize - 1);
                if (lastMinuteData != null && lastMinuteData.minuteLines != null && lastMinuteData.minuteLines.size() > 0) {
                    // Reads the frame's values from newRealtime and the pre-frame time from
                    // lastTTime.
                    mergeRealtimeIntoMinute(lastMinuteData, lastTTime, newRealtime);
                }
            }
        }
        local5DayData.mRealtimeData.isCacheData = false;
        return localData;
    }

    @Override
    public HangqingStockData convertRealtime(HangqingStockData localData, BaseStockData baseStockData, StockRealtimeData realtimeData) {
        // Any missing argument, or a local object that is not five-day data, returns localData
        // untouched.
        if (baseStockData == null || baseStockData.mStockCode == null ||
                realtimeData == null || localData == null || !(localData instanceof StockMinute5DayData)) {
            return localData;
        }
        StockMinute5DayData local5DayData = (StockMinute5DayData) localData;
        if (local5DayData.mBaseStockData == null || local5DayData.mBaseStockData.mStockCode == null ||
                local5DayData.mRealtimeData == null || local5DayData.mRealtimeData.realtimeLongUK == null) {
            return local5DayData;
        }
        // The realtime object is replaced by reference, not merged field by field, and the minute
        // lines are not updated here.
        local5DayData.mRealtimeData.realtimeLongUK = realtimeData.realtimeLongUK;
        return local5DayData;
    }
}
