/*
 * Merges UK K-line stock data with real-time push frames for the same stock. selectStockData picks
 * between two candidate snapshots. convertPush folds a pushed JSON frame into an existing
 * snapshot. convertRealtime swaps in a separately fetched quote. Each method checks the data
 * through matchesKLineStock or similar null checks first, then changes the StockKLineData objects
 * it is given in place and returns one of them, or null when neither matches; onDataComplete and
 * onDataFailed route results to the K-line callbacks.
 */
package com.tencent.portfolio.websocket.push.uk;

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
     * Accepts only a StockKLineData whose base stock code and realtimeLongUK are set, and whose
     * code in toString(12) form equals that of stockDataWS; every null along the way yields false
     * rather than an exception, which is what guards the casts in the callers.
     */
    public boolean matchesKLineStock(Object stockData, BaseStockData stockDataWS) {
        if (stockDataWS == null || stockDataWS.mStockCode == null) {
            return false;
        }
        if (stockData == null || !(stockData instanceof StockKLineData)) {
            return false;
        }
        if (((StockKLineData) stockData).mBaseStockData == null || ((StockKLineData) stockData).mBaseStockData.mStockCode == null) {
            return false;
        }
        if (((StockKLineData) stockData).mRealtimeData == null || ((StockKLineData) stockData).mRealtimeData.realtimeLongUK == null) {
            return false;
        }
        return ((StockKLineData) stockData).mBaseStockData.mStockCode.toString(12).equals(stockDataWS.mStockCode.toString(12));
    }

    @Override
    public HangqingStockData selectStockData(HangqingStockData stockdata1, HangqingStockData stockdata2, BaseStockData stockDataWS) {
        HangqingStockData selectData = null;
        if (stockDataWS != null) {
            // 选出数据   K线推送数据中包含实时推送的数据，所以需要进行数据合并。返回参数是目标类型的数据。
            if (matchesKLineStock(stockdata1, stockDataWS)) {
                // 标记stockdata1不是来源于推送的数据
                ((StockKLineData) stockdata1).mIsFromPush = false;

                // stockdata2's quote is taken as New and stockdata1's as Old; the result is one of
                // the two, possibly with fields carried over from the other.
                if (matchesKLineStock(stockdata2, stockDataWS)) {// 说明stockdata1和stockdata2都符合合并的条件。要在这里选择一个最优的返回。思路是* 选时间戳更新的最新的
                    RealtimeLongUK realtimeLongUKNew = ((StockKLineData) stockdata2).mRealtimeData.realtimeLongUK;

                    RealtimeLongUK realtimeLongUKOld = ((StockKLineData) stockdata1).mRealtimeData.realtimeLongUK;
                    // 如果新的推送数据更新，就把旧数据的挂单队列带到新数据上，返回新数据
                    if (realtimeLongUKNew.createTime.compareTTime(realtimeLongUKOld.createTime) > 0) {
                        // stockdata1's order-book queue moves onto stockdata2's quote, so the
                        // returned object keeps the queue stockdata1 held; both quotes now refer
                        // to the same queue object.
                        realtimeLongUKNew.mHandicapQueueData = realtimeLongUKOld.mHandicapQueueData;
                        selectData = stockdata2;
                    } else {
                        /*
                        * 如果新的推送数据不更新，比较最新的一根K线时间戳，
                        * 只有新数据的K线不比旧数据的旧，才把新数据的K线赋值给旧数据，返回旧数据
                        * */

                        TTime newjson_K_date = null;
                        // Reached when stockdata2's createTime is equal to or older than
                        // stockdata1's; for example, equal stamps give compareTTime 0, which is
                        // not above 0. Only the last K-line item's date is compared, and nothing
                        // is copied when stockdata2 has no items.
                        if (((StockKLineData) stockdata2).klineData != null && ((StockKLineData) stockdata2).klineData.klineItems != null && ((StockKLineData) stockdata2).klineData.klineItems.size() > 0) {
                            newjson_K_date = ((StockKLineData) stockdata2).klineData.klineItems.get(((StockKLineData) stockdata2).klineData.klineItems.size() - 1).date;

                            TTime oldjson_K_date = null;
                            if (((StockKLineData) stockdata1).klineData != null && ((StockKLineData) stockdata1).klineData.klineItems != null && ((StockKLineData) stockdata1).klineData.klineItems.size() > 0) {
                                oldjson_K_date = ((StockKLineData) stockdata1).klineData.klineItems.get(((StockKLineData) stockdata1).klineData.klineItems.size() - 1).date;
                            }

                            // If stockdata1 has no items, it always takes stockdata2's series;
                            // equal last dates also count, so a same-day bar from stockdata2
                            // replaces the series while stockdata1's quote is kept.
                            if (oldjson_K_date == null || newjson_K_date.compareTTime(oldjson_K_date) >= 0) {
                                ((StockKLineData) stockdata1).klineData = ((StockKLineData) stockdata2).klineData;
                            }
                        }
                        // stockdata1 is returned even when its K-line series was left untouched.
                        selectData = stockdata1;
                    }
                } else {// 说明stockdata1符合合并条件，stockdata2不符合，返回stockdata1
                    selectData = stockdata1;
                }
            } else {
                if (matchesKLineStock(stockdata2, stockDataWS)) {// 说明stockdata1不符合合并条件，stockdata2符合，返回stockdata2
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
        // Does nothing without a callback or for non-K-line data; otherwise passes the data on
        // with isChanged and marketCode.
        if (callback == null) {
            return;
        }
        if (!(completeData instanceof StockKLineData)) {
            return;
        }
        callback.onKLineComplete(((StockKLineData) completeData), isChanged, marketCode);
    }

    @Override
    public void onDataFailed(StockDataCallCenter.GetStockDataCallback callback, BaseStockData baseStockData, int callId, int marketCode, boolean onlyOnce, int errorCode) {
        if (callback == null) {
            return;
        }
        callback.onKLineFailed(baseStockData, callId, marketCode, onlyOnce, errorCode);
    }

    @Override
    public HangqingStockData convertPush(HangqingStockData origin, JSONObject rtJson, BaseStockData stockDataWS) {
        HangqingStockData ret = null;
        JSONObject stockJson = null;
        // Returns null for a null stockDataWS or a non-matching origin. Returns origin unchanged
        // apart from mIsFromPush when rtJson holds no entry for this stock, and otherwise origin
        // with its quote merged.
        if (stockDataWS == null) {
            ret = null;
        } else if (this.matchesKLineStock(origin, stockDataWS)) {
            // 这里标记stockData是实时数据来源
            ((StockKLineData) origin).mIsFromPush = true;

            // 取出realtimeData中的RealtimeLongUK对应的这只票的json
            stockJson = findStockJson(((StockKLineData) origin).mRealtimeData.realtimeLongUK, rtJson, stockDataWS);
            if (stockJson == null) {
                ret = origin;
            } else {
                // 合并两段Json的实时行情
                RealtimeLongUK realtimeUK = UKLevel2FrameParser.mergeLevel2Frame(((StockKLineData) origin).mRealtimeData.realtimeLongUK, stockJson, stockDataWS);
                ((StockKLineData) origin).mBaseStockData.mStockStatus = getStockStatus(stockJson);
                ((StockKLineData) origin).mRealtimeData.realtimeLongUK = realtimeUK;
                ((StockKLineData) origin).mRealtimeData.isCacheData = false;
                // By here realtimeLongUK has been replaced, the stock status has been taken from
                // the pushed JSON, and isCacheData has been cleared.
                ret = origin;
            }
        } else {
            ret = null;
        }

        return ret;
    }

    @Override
    public HangqingStockData convertRealtime(HangqingStockData originKLineData, BaseStockData stockDataWS, StockRealtimeData realtimeData) {
        // Each guard returns originKLineData unchanged, so the existing quote is kept; stockDataWS
        // is only null-checked, and its code is not compared with the data's.
        if (stockDataWS == null || stockDataWS.mStockCode == null) {
            return originKLineData;
        }

        if (realtimeData == null || originKLineData == null) {
            return originKLineData;
        }

        // Non-K-line data is returned as is; K-line data that already holds a realtimeLongUK has
        // it replaced by realtimeData's quote.
        if (originKLineData instanceof StockKLineData) {
            if (((StockKLineData) originKLineData).mBaseStockData == null || ((StockKLineData) originKLineData).mBaseStockData.mStockCode == null) {
                return originKLineData;
            }

            if (((StockKLineData) originKLineData).mRealtimeData == null || ((StockKLineData) originKLineData).mRealtimeData.realtimeLongUK == null) {
                return originKLineData;
            }

            ((StockKLineData) originKLineData).mRealtimeData.realtimeLongUK = realtimeData.realtimeLongUK;
        }

        return originKLineData;
    }
}
