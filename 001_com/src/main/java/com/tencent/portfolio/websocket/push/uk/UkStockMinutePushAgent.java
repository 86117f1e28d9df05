/*
 * Merges UK intraday minute data with real-time push frames for the same stock, following the
 * K-line agent's shape but working on StockMinuteData. selectStockData chooses between two
 * snapshots, convertPush folds a pushed JSON frame into a snapshot and feeds the merged quote into
 * its minute lines, and convertRealtime swaps in a fetched quote. The chosen or updated objects
 * are changed in place and returned, or null when nothing matches. Results and failures go to the
 * minute-data callbacks.
 */
package com.tencent.portfolio.websocket.push.uk;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.RealtimeLongUK;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import org.json.JSONObject;

public class UkStockMinutePushAgent extends BaseUkStockPushAgent {
    /**
     * True only for StockMinuteData with a base stock code and a realtimeLongUK, whose code in
     * toString(12) form equals that of stockDataWS; any null gives false, which keeps the later
     * casts guarded.
     */
    public boolean matchesMinuteStock(Object stockData, BaseStockData stockDataWS) {
        if (stockDataWS == null || stockDataWS.mStockCode == null) {
            return false;
        }
        if (stockData == null || !(stockData instanceof StockMinuteData)) {
            return false;
        }
        if (((StockMinuteData) stockData).mBaseStockData == null || ((StockMinuteData) stockData).mBaseStockData.mStockCode == null) {
            return false;
        }
        if (((StockMinuteData) stockData).mRealtimeData == null || ((StockMinuteData) stockData).mRealtimeData.realtimeLongUK == null) {
            return false;
        }
        return ((StockMinuteData) stockData).mBaseStockData.mStockCode.toString(12).equals(stockDataWS.mStockCode.toString(12));
    }

    @Override
    public HangqingStockData selectStockData(HangqingStockData stockdata1, HangqingStockData stockdata2, BaseStockData stockDataWS) {
        HangqingStockData selectData = null;
        if (stockDataWS != null) {
            // 选出数据   分时推送数据中包含实时推送的数据，所以需要进行数据合并。返回参数是目标类型的数据。
            if (matchesMinuteStock(stockdata1, stockDataWS)) {
                if (matchesMinuteStock(stockdata2, stockDataWS)) {// 说明stockdata1和stockdata2都符合合并的条件。要在这里选择一个最优的返回。思路是* 选时间戳更新的最新的
                    // newRealtimeTime and realtimeLongUKOld below are both read from stockdata1,
                    // so newRealtimeTime equals realtimeLongUKOld.createTime.
                    RealtimeLongUK realtimeLongUKNew = ((StockMinuteData) stockdata2).mRealtimeData.realtimeLongUK;
                    // 取出stockdata1的realtimeLongUK时间戳
                    TTime newRealtimeTime = ((StockMinuteData) stockdata1).mRealtimeData.realtimeLongUK.createTime;
                    RealtimeLongUK realtimeLongUKOld = ((StockMinuteData) stockdata1).mRealtimeData.realtimeLongUK;
                    // 如果stockdata1的实时数据更新，就把stockdata2的分时数据拿过来，合并stockdata1的实时行情后返回stockdata1，否则返回stockdata2
                    if (realtimeLongUKNew.createTime.compareTTime(realtimeLongUKOld.createTime) < 0) {
                        ((StockMinuteData) stockdata1).minuteData = ((StockMinuteData) stockdata2).minuteData;
                        // 取出当前的realtimeLongUKOld时间戳
                        newRealtimeTime = ((StockMinuteData) stockdata1).mRealtimeData.realtimeLongUK.createTime;
                        // 合并分时数据
                        if (((StockMinuteData) stockdata1).minuteData != null) {
                            // Reached only when stockdata2's createTime is strictly older than
                            // stockdata1's. stockdata1 now holds stockdata2's minute series, and
                            // its own quote with that quote's createTime goes to the inherited
                            // mergeRealtimeIntoMinute; the merge is skipped when the series or its
                            // lines are null.
                            if (((StockMinuteData) stockdata1).minuteData.minuteLines != null) {
                                mergeRealtimeIntoMinute(((StockMinuteData) stockdata1).minuteData, newRealtimeTime, realtimeLongUKOld);
                            }
                        }
                        selectData = stockdata1;
                    } else {
                        // Equal createTimes, for example, give compareTTime 0, which is not below
                        // 0, so stockdata2 is returned untouched.
                        selectData = stockdata2;
                    }

                } else {// 说明stockdata1符合合并条件，stockdata2不符合，返回stockdata1
                    selectData = stockdata1;
                }
            } else {
                if (matchesMinuteStock(stockdata2, stockDataWS)) {// 说明stockdata1不符合合并条件，stockdata2符合，返回stockdata2
                    selectData = stockdata2;
                } else {
                    selectData = null;
                }
            }
        }

        return selectData;
    }


    @Override
    public void onDataComplete(StockDataCallCenter.GetStockDataCallback callback, Object completeData, boolean isChanged, int marketCode) {
        // Ignores a null callback or non-minute data; onMinuteDataComplete receives only the data
        // and isChanged, so marketCode is not passed on.
        if (callback == null) {
            return;
        }
        if (!(completeData instanceof StockMinuteData)) {
            return;
        }
        callback.onMinuteDataComplete(((StockMinuteData) completeData), isChanged);
    }

    @Override
    public void onDataFailed(StockDataCallCenter.GetStockDataCallback callback, BaseStockData baseStockData, int callId, int marketCode, boolean onlyOnce, int errorCode) {
        // onMinuteDataFailed receives baseStockData, callId, marketCode and onlyOnce; errorCode is
        // not passed on.
        if (callback == null) {
            return;
        }
        callback.onMinuteDataFailed(baseStockData, callId, marketCode, onlyOnce);
    }

    @Override
    public HangqingStockData convertPush(HangqingStockData origin, JSONObject rtJson, BaseStockData stockDataWS) {
        HangqingStockData ret = null;
        JSONObject stockJson = null;
        // Returns null for a null stockDataWS or a non-matching origin, origin unchanged when
        // rtJson holds no entry for this stock, and otherwise origin with a merged quote.
        if (stockDataWS == null) {
            ret = null;
        } else if (!this.matchesMinuteStock(origin, stockDataWS)) {
            ret = null;
        } else {
            // 取出realtimeData中的RealtimeLongUK对应的这只票的json
            stockJson = findStockJson(((StockMinuteData) origin).mRealtimeData.realtimeLongUK, rtJson, stockDataWS);
            if (stockJson == null) {
                ret = origin;
            } else {
                // 取出当前的realtimeLongUK时间戳
                TTime newRealtimeTime = ((StockMinuteData) origin).mRealtimeData.realtimeLongUK.createTime;
                // 合并两段Json的实时行情
                RealtimeLongUK realtimeUK = UKLevel2FrameParser.mergeLevel2Frame(((StockMinuteData) origin).mRealtimeData.realtimeLongUK, stockJson, stockDataWS);
                ((StockMinuteData) origin).mBaseStockData.mStockStatus = UKLevel2FrameParser.parseStockStatus(stockJson);
                ((StockMinuteData) origin).mRealtimeData.realtimeLongUK = realtimeUK;

                // 合并实时行情数据到分时线中
                if (((StockMinuteData) origin).minuteData != null) {
                    // newRealtimeTime was read before realtimeLongUK was replaced, so
                    // mergeRealtimeIntoMinute gets the previous quote's createTime together with
                    // the merged quote; the merge is skipped when minuteData or its lines are
                    // null.
                    if (((StockMinuteData) origin).minuteData.minuteLines != null) {
                        mergeRealtimeIntoMinute(((StockMinuteData) origin).minuteData, newRealtimeTime, realtimeUK);
                    }
                }
                ((StockMinuteData) origin).mRealtimeData.isCacheData = false;
                // isCacheData is cleared whether or not the minute lines were updated.
                ret = origin;
            }
        }

        return ret;
    }


    @Override
    public HangqingStockData convertRealtime(HangqingStockData originMinuteData, BaseStockData stockDataWS, StockRealtimeData realtimeData) {
        // Each guard returns originMinuteData as is; stockDataWS is only null-checked, not
        // compared with the data's code.
        if (stockDataWS == null || stockDataWS.mStockCode == null) {
            return originMinuteData;
        }

        if (realtimeData == null || originMinuteData == null) {
            return originMinuteData;
        }

        // Only StockMinuteData that already holds a realtimeLongUK gets it replaced by
        // realtimeData's quote; the minute lines are not touched here.
        if (originMinuteData instanceof StockMinuteData) {
            if (((StockMinuteData) originMinuteData).mBaseStockData == null || ((StockMinuteData) originMinuteData).mBaseStockData.mStockCode == null) {
                return originMinuteData;
            }

            if (((StockMinuteData) originMinuteData).mRealtimeData == null || ((StockMinuteData) originMinuteData).mRealtimeData.realtimeLongUK == null) {
                return originMinuteData;
            }

            ((StockMinuteData) originMinuteData).mRealtimeData.realtimeLongUK = realtimeData.realtimeLongUK;
        }

        return originMinuteData;
    }
}
