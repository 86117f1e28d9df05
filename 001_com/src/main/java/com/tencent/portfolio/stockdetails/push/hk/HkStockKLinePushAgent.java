/*
 * Keeps Hong Kong K-line data in StockKLineData current from pushed frames, realtime request
 * results and merges. It uses the same stock check and carried-field save and restore as the
 * five-day agent. It also tracks mIsFromPush: push and realtime updates set it to true, and a
 * merge clears it on source. A merge keeps whichever realtime block is newer. When source's block
 * is not older, merge's K-line list replaces source's only if merge's last item date is not
 * earlier than source's.
 */
package com.tencent.portfolio.stockdetails.push.hk;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockdetails.push.hk.parser.HkLevelTwoFrameParserUtil;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHK;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import org.json.JSONObject;

// 港股K线页的push管理器
class HkStockKLinePushAgent extends HkStockLevelTwoPushAgent {
    @Override
    void notifySuccess(StockDataCallCenter.GetStockDataCallback callback, Object obj, boolean fromCache, int requestId) {
        // fromCache is always reported as false, whatever the caller passed, while requestId is
        // passed through.
        if (callback != null && (obj instanceof StockKLineData)) {
            callback.onKLineComplete((StockKLineData)obj, false, requestId);
        }
    }

    @Override
    void notifyFailed(StockDataCallCenter.GetStockDataCallback callback, BaseStockData stockData, int errorCode, int requestId, boolean fromCache, int priority) {
        if (callback != null) {
            callback.onKLineFailed(stockData, errorCode, requestId, fromCache, priority);
        }
    }

    /**
     * Returns true only when both codes are present, the object is K-line data with a
     * realtimeLongHK, and the two codes' toString(12) texts are equal.
     */
    @Override
    boolean isSameStock(Object hangqingStockData, BaseStockData stockData) {
        if (stockData != null && stockData.mStockCode != null && hangqingStockData != null && (hangqingStockData instanceof StockKLineData)) {
            StockKLineData stockKLineData = (StockKLineData)hangqingStockData;
            if (stockKLineData != null && stockKLineData.mBaseStockData != null && stockKLineData.mBaseStockData.mStockCode != null && stockKLineData.mRealtimeData != null && stockKLineData.mRealtimeData.realtimeLongHK != null) {
                return stockKLineData.mBaseStockData.mStockCode.toString(12).equals(stockData.mStockCode.toString(12));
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
        } else {
            // 数据合并时,将StockKLineData的mIsFromPush置为false
            StockKLineData mergeStockData = (StockKLineData)source;
            // Cleared as soon as source matches, even when merge is then rejected and source is
            // returned.
            mergeStockData.mIsFromPush = false;

            if (!isSameStock(merge, refer)) {
                if (isSameStock(source, refer)) {
                    return source;
                } else {
                    return null;
                }
            } else {
                // sourceStockData is merge and removeStockData is source; the names below follow
                // that crossing.
                StockKLineData sourceStockData = (StockKLineData)merge;
                RealtimeLongHK sourceRealtimeLongHK = sourceStockData.mRealtimeData.realtimeLongHK;
                StockKLineData removeStockData = (StockKLineData)source;
                RealtimeLongHK mergeRealtimeLongHK = removeStockData.mRealtimeData.realtimeLongHK;
                if (sourceRealtimeLongHK.createTime.compareTTime(mergeRealtimeLongHK.createTime) > 0) {
                    // RealtimeLongHK合并
                    sourceRealtimeLongHK.mHandicapQueueData = mergeRealtimeLongHK.mHandicapQueueData;
                    sourceRealtimeLongHK.hKBrokersQueueData = mergeRealtimeLongHK.hKBrokersQueueData;
                    return merge;
                } else {
                    // 把merge中的warrant字段、zsHk字段以及fund相关字段转存到source中
                    saveWarrantFields(sourceStockData.mRealtimeData);
                    saveZSHK(sourceStockData.mRealtimeData);
                    saveFundData(sourceStockData.mRealtimeData);
                    restoreWarrantFields(removeStockData.mRealtimeData);
                    restoreZSHK(removeStockData.mRealtimeData);
                    restoreFundData(removeStockData.mRealtimeData);

                    // 取最新的KLine数据
                    if (sourceStockData.klineData != null && sourceStockData.klineData.klineItems != null && sourceStockData.klineData.klineItems.size() > 0) {
                        // Merge's last K-line date; this block only runs when merge has at least
                        // one item.
                        TTime sourceLatestDate = sourceStockData.klineData.klineItems.get(sourceStockData.klineData.klineItems.size() - 1).date;
                        TTime refreshLatestDate = null;
                        // Both klineData and its klineItems list are null-checked here.
                        if(removeStockData.klineData != null && removeStockData.klineData.klineItems != null && removeStockData.klineData.klineItems.size() > 0) {
                            refreshLatestDate = removeStockData.klineData.klineItems.get(removeStockData.klineData.klineItems.size() - 1).date;
                        }
                        // 本地没有K线日期，或者merge的最新日期不早于本地时才替换K线数据
                        if (refreshLatestDate == null || sourceLatestDate.compareTTime(refreshLatestDate) >= 0) {
                            removeStockData.klineData = sourceStockData.klineData;
                        }
                    }

                    // 返回保存在使用数据源中的StockKLineData
                    return source;
                }
            }
        }
    }

    /**
     * Returns null when refer is missing or source is not this stock. Otherwise it always returns
     * source, changed or not.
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
            // push推送时,将StockKLineData的mIsFromPush置为true
            StockKLineData stockData = (StockKLineData)source;
            // Set before the JSON lookup, so a push with no entry for this stock still marks the
            // data as pushed.
            stockData.mIsFromPush = true;
            RealtimeLongHK sourceRealtimeLongHK = stockData.mRealtimeData.realtimeLongHK;

            JSONObject jsonObject = getStockJson(sourceRealtimeLongHK, data, refer);
            if (jsonObject == null) {
                return source;
            } else {
                RealtimeLongHK realtimeLongHK = HkLevelTwoFrameParserUtil.parseFrame(stockData.mRealtimeData.realtimeLongHK, jsonObject, refer);
                // Only the realtime block changes; unlike the five-day agent, the status and the
                // K-line items are left as they are.
                stockData.mRealtimeData.realtimeLongHK = realtimeLongHK;
                stockData.mRealtimeData.isCacheData = false;
                return source;
            }
        }
    }

    /**
     * Each guard returns source unchanged. Only a K-line object with a base code reaches the block
     * swap.
     */
    @Override
    HangqingStockData applyRealtimeData(HangqingStockData source, BaseStockData baseStockData, StockRealtimeData realtimeData) {
        if (baseStockData == null || baseStockData.mStockCode == null) {
            return source;
        } else if (realtimeData == null) {
            return source;
        } else if (source == null || !(source instanceof StockKLineData)) {
            return source;
        } else {
            StockKLineData stockKLineData = (StockKLineData)source;
            if (stockKLineData == null || stockKLineData.mBaseStockData == null || stockKLineData.mBaseStockData.mStockCode == null) {
                return source;
            } else {
                // Set before the realtime null check, so the flag turns true even when the swap
                // below is skipped.
                stockKLineData.mIsFromPush = true;
                if (stockKLineData.mRealtimeData == null || stockKLineData.mRealtimeData.realtimeLongHK == null) {
                    return source;
                }
                saveWarrantFields(stockKLineData.mRealtimeData);
                // 替换RealtimeLongHK前先缓存warrant字段、zsHk字段以及fund相关字段，替换后再恢复
                saveZSHK(stockKLineData.mRealtimeData);
                saveFundData(stockKLineData.mRealtimeData);

                // Replaces the whole block, then puts back the warrant, index and fund fields
                // saved from the old one.
                stockKLineData.mRealtimeData.realtimeLongHK = realtimeData.realtimeLongHK;
                restoreWarrantFields(stockKLineData.mRealtimeData);
                restoreZSHK(stockKLineData.mRealtimeData);
                restoreFundData(stockKLineData.mRealtimeData);

                return source;
            }
        }
    }
}
