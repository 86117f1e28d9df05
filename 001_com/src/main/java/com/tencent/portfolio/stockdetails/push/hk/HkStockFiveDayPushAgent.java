/*
 * Keeps Hong Kong five-day minute-chart data up to date from three sources: pushed JSON frames,
 * realtime request results and merges of two copies. Each entry point first calls isSameStock,
 * which accepts only a StockMinute5DayData for the referenced code that already holds a
 * RealtimeLongHK, so later steps can dereference that realtime block directly. Each update
 * replaces the RealtimeLongHK. The warrant, index and fund fields held only by the older block are
 * carried over through the base class's save and restore fields. After a price change, the last
 * point of the last day is re-priced and that day's average, high and low are recalculated.
 */
package com.tencent.portfolio.stockdetails.push.hk;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockdetails.push.hk.parser.HkLevelTwoFrameParserUtil;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.MinuteData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHK;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import java.util.ArrayList;

import org.json.JSONObject;

class HkStockFiveDayPushAgent extends HkStockLevelTwoPushAgent {
    @Override
    void notifySuccess(StockDataCallCenter.GetStockDataCallback callback, Object obj, boolean fromCache, int requestId) {
        if (callback != null && (obj instanceof StockMinute5DayData)) {
            callback.on5DayDataComplete((StockMinute5DayData)obj, fromCache);
        }
    }

    @Override
    void notifyFailed(StockDataCallCenter.GetStockDataCallback callback, BaseStockData stockData, int errorCode, int requestId, boolean fromCache, int priority) {
        if (callback != null) {
            callback.on5DayDataFailed(stockData, errorCode, requestId, fromCache);
        }
    }

    /**
     * Returns true only when both codes are present, the object is five-day data and its
     * realtimeLongHK is non-null. Codes are compared by their toString(12) text, so two distinct
     * code objects with equal text still match.
     */
    @Override
    boolean isSameStock(Object hangqingStockData, BaseStockData stockData) {
        if (stockData != null && stockData.mStockCode != null && hangqingStockData != null && (hangqingStockData instanceof StockMinute5DayData)) {
            StockMinute5DayData stockMinute5DayData = (StockMinute5DayData)hangqingStockData;
            if (stockMinute5DayData != null && stockMinute5DayData.mBaseStockData != null && stockMinute5DayData.mBaseStockData.mStockCode != null && stockMinute5DayData.mRealtimeData != null && stockMinute5DayData.mRealtimeData.realtimeLongHK != null) {
                return stockMinute5DayData.mBaseStockData.mStockCode.toString(12).equals(stockData.mStockCode.toString(12));
            }
        }
        return false;
    }

    @Override
    HangqingStockData mergeStockData(HangqingStockData source, HangqingStockData merge, BaseStockData refer) {
        if (refer == null) {
            return merge;
        } else if (!isSameStock(source, refer)) {
            if (isSameStock(merge, refer)) {
                return merge;
            } else {
                return null;
            }
        } else if (!isSameStock(merge, refer)) {
            if (isSameStock(source, refer)) {
                return source;
            } else {
                return null;
            }
        } else {
            // Here sourceRealtimeLongHK is read from merge and mergeRealtimeLongHK from source;
            // the branches below follow that.
            StockMinute5DayData mergeStockData = (StockMinute5DayData) merge;
            RealtimeLongHK sourceRealtimeLongHK = mergeStockData.mRealtimeData.realtimeLongHK;
            StockMinute5DayData sourceStockData = (StockMinute5DayData)source;
            RealtimeLongHK mergeRealtimeLongHK = sourceStockData.mRealtimeData.realtimeLongHK;
            // merge中的数据更新时，使用merge，并保留source中的盘口队列和经纪队列
            if (sourceRealtimeLongHK.createTime.compareTTime(mergeRealtimeLongHK.createTime) > 0) {
                // Copies references, so after this merge and source share the same handicap and
                // broker queue objects.
                sourceRealtimeLongHK.mHandicapQueueData = mergeRealtimeLongHK.mHandicapQueueData;
                sourceRealtimeLongHK.hKBrokersQueueData = mergeRealtimeLongHK.hKBrokersQueueData;
                return merge;
            } else {
                // 把merge中的warrant字段、zsHk字段以及fund相关字段转存到source中
                saveWarrantFields(mergeStockData.mRealtimeData);
                saveZSHK(mergeStockData.mRealtimeData);
                saveFundData(mergeStockData.mRealtimeData);

                restoreWarrantFields(sourceStockData.mRealtimeData);
                restoreZSHK(sourceStockData.mRealtimeData);
                restoreFundData(sourceStockData.mRealtimeData);

                // The chart is taken from merge as a whole; from source only its realtime block,
                // now carrying merge's extra fields, is kept.
                sourceStockData.minute5DayData = mergeStockData.minute5DayData;

                // This is source's realtime timestamp. updateLastMinuteLine returns without
                // changes if it is null.
                TTime lastUpdateTimeInFiveDayData = sourceStockData.mRealtimeData.realtimeLongHK.createTime;
                if (sourceStockData.minute5DayData != null && sourceStockData.minute5DayData.minuteDays != null) {
                    int day = sourceStockData.minute5DayData.minuteDays.size();
                    if (day > 0) {
                        ArrayList<MinuteData> minuteDays = sourceStockData.minute5DayData.minuteDays;
                        MinuteData lastDayMinuteData = minuteDays.get(day - 1);
                        if (lastDayMinuteData != null && lastDayMinuteData.minuteLines != null && lastDayMinuteData.minuteLines.size() > 0) {
                            // 用最新价更新最后一天的最后一个分时点
                            updateLastMinuteLine(lastDayMinuteData, lastUpdateTimeInFiveDayData, mergeRealtimeLongHK);
                        }
                    }
                }

                // 返回保存在使用数据源中的StockMinute5DayData
                return source;
            }
        }
    }

    /**
     * Returns null when refer is missing or source is not this stock. Returns source unchanged
     * when the push holds no entry for this stock code.
     */
    @Override
    HangqingStockData applyPushJson(HangqingStockData source,
                                    JSONObject data,
                                    BaseStockData refer) {
        if (refer == null) {
            return null;
        } else if (!isSameStock(source, refer)) {
            return null;
        } else {
            StockMinute5DayData stockData = (StockMinute5DayData)source;
            RealtimeLongHK sourceRealtimeLongHK = stockData.mRealtimeData.realtimeLongHK;
            JSONObject jsonObject = getStockJson(sourceRealtimeLongHK, data, refer);
            if (jsonObject == null) {
                return source;
            } else {
                // Read before parseFrame replaces the realtime block, so it still holds the
                // previous frame's time.
                TTime lastUpdateTimeInFiveDayData = stockData.mRealtimeData.realtimeLongHK.createTime;

                // 解析push推送数据
                RealtimeLongHK realtimeLongHK = HkLevelTwoFrameParserUtil.parseFrame(stockData.mRealtimeData.realtimeLongHK, jsonObject, refer);
                /*改变Minute5DayData中的停牌状态 */
                char stockStatus = getStockStatus(jsonObject);
                // A status missing from the push resets the status to 'O' rather than keeping the
                // old one.
                stockData.mBaseStockData.mStockStatus = stockStatus;

                //更新推送返回的重要属性
                stockData.mRealtimeData.realtimeLongHK = realtimeLongHK;

                // The new block's createTime decides whether the last chart point is re-priced:
                // only when it is 0 or 1 minute after that point.
                if (stockData != null && stockData.minute5DayData != null && stockData.minute5DayData.minuteDays != null) {
                    int day = stockData.minute5DayData.minuteDays.size();
                    if (day > 0) {
                        ArrayList<MinuteData> minuteDays = stockData.minute5DayData.minuteDays;
                        MinuteData lastDayMinuteData = minuteDays.get(day - 1);
                        if (lastDayMinuteData != null && lastDayMinuteData.minuteLines != null && lastDayMinuteData.minuteLines.size() > 0) {
                            // 用最新价更新最后一天的最后一个分时点
                            updateLastMinuteLine(lastDayMinuteData, lastUpdateTimeInFiveDayData, realtimeLongHK);
                        }
                    }
                }

                // Set only after a frame for this stock was actually applied; the early return
                // above leaves the flag as it was.
                stockData.mRealtimeData.isCacheData = false;
                return source;
            }
        }
    }

    /**
     * Every guard returns source untouched and never null, so the caller can always store the
     * result back.
     */
    @Override
    HangqingStockData applyRealtimeData(HangqingStockData source, BaseStockData baseStockData, StockRealtimeData realtimeData) {
        if (baseStockData == null || baseStockData.mStockCode == null) {
            return source;
        } else if (realtimeData == null) {
            return source;
        } else if (source == null || !(source instanceof StockMinute5DayData)) {
            return source;
        } else {
            StockMinute5DayData stockMinute5DayData = (StockMinute5DayData)source;
            if (stockMinute5DayData == null || stockMinute5DayData.mBaseStockData == null || stockMinute5DayData.mBaseStockData.mStockCode == null) {
                return source;
            } else if (stockMinute5DayData.mRealtimeData == null || stockMinute5DayData.mRealtimeData.realtimeLongHK == null) {
                return source;
            }
            saveWarrantFields(stockMinute5DayData.mRealtimeData);
            // 替换RealtimeLongHK前先缓存warrant字段、zsHk字段以及fund相关字段，替换后再恢复
            saveZSHK(stockMinute5DayData.mRealtimeData);
            saveFundData(stockMinute5DayData.mRealtimeData);
            // If the request's realtimeLongHK is null, the restores below see a null block and do
            // nothing, so the carried fields are dropped.
            stockMinute5DayData.mRealtimeData.realtimeLongHK = realtimeData.realtimeLongHK;
            restoreWarrantFields(stockMinute5DayData.mRealtimeData);
            restoreZSHK(stockMinute5DayData.mRealtimeData);
            restoreFundData(stockMinute5DayData.mRealtimeData);

            return source;
        }
    }
}
