/*
 * Keeps a five-day minute chart in step with pushed UK quotes. isSameStock guards convertPush and
 * selectStockData, so only a StockMinute5DayData for the requested stock with a present realtime
 * quote gets cast and changed. A push frame is merged into the stored quote and then into the last
 * day's minute lines, while a full realtime snapshot only swaps the quote. Of two candidate sets,
 * the one chosen depends on their quote times. Completion and failure go to the callback's
 * five-day methods.
 */
package com.tencent.portfolio.websocket.push.uk;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.MinuteData;
import com.tencent.portfolio.stockpage.data.RealtimeLongUK;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import org.json.JSONObject;

public class UkStockFiveDayPushAgent extends BaseUkStockPushAgent{


    /**
     * True only when datakey is a StockMinute5DayData whose base stock code, realtime data and
     * realtimeLongUK are all present, and whose code text matches the stock's. A true result
     * therefore also makes the later casts and quote reads valid.
     */
    public boolean isSameStock(Object datakey, BaseStockData stock){
        if (stock == null || stock.mStockCode == null) {
            return false;
        }
        if (datakey != null && datakey instanceof StockMinute5DayData) {
            if(((StockMinute5DayData) datakey).mBaseStockData != null &&
                    ((StockMinute5DayData) datakey).mBaseStockData.mStockCode != null){
                if(((StockMinute5DayData) datakey).mRealtimeData != null &&
                        ((StockMinute5DayData) datakey).mRealtimeData.realtimeLongUK != null ) {
                    String mStockCode = ((StockMinute5DayData) datakey).mBaseStockData.mStockCode.toString(12);
                    String stockCode = stock.mStockCode.toString(12);
                    return mStockCode.equals(stockCode);
                }
            }
        }
        return false;
    }

    @Override
    public HangqingStockData selectStockData(HangqingStockData minuteData, HangqingStockData klineData,BaseStockData stock){
        if (stock == null) {
            return null;
        }
        if (!isSameStock(minuteData, stock)) {
            return isSameStock(klineData,stock) ? klineData : null;
        } else if (!isSameStock(klineData, stock)) {
            return isSameStock(minuteData,stock) ? minuteData : null;
        }
        // Here minuteRtuk holds klineData's quote and klineRtuk holds minuteData's.
        RealtimeLongUK minuteRtuk = ((StockMinute5DayData) klineData).mRealtimeData.realtimeLongUK;
        RealtimeLongUK klineRtuk = ((StockMinute5DayData) minuteData).mRealtimeData.realtimeLongUK;

        // When compareTTime gives a positive result for klineData's quote against minuteData's,
        // klineData is returned with only minuteData's handicap queue copied in. Otherwise
        // minuteData takes klineData's five-day series, its own quote is merged into the last day,
        // and minuteData is returned.
        if (minuteRtuk.createTime.compareTTime(klineRtuk.createTime) > 0) {
            // 仅更新盘口数据
            minuteRtuk.mHandicapQueueData = klineRtuk.mHandicapQueueData;

        } else {
            /*
                        5日
           */
            ((StockMinute5DayData) minuteData).minute5DayData = ((StockMinute5DayData) klineData).minute5DayData;
            TTime startTime = ((StockMinute5DayData) minuteData).mRealtimeData.realtimeLongUK.createTime;
            if (((StockMinute5DayData) minuteData).minute5DayData != null
                    && ((StockMinute5DayData) minuteData).minute5DayData.minuteDays != null) {
               //只需要对最后一天进行处理 也就是第五天
                int lastIndex =  ((StockMinute5DayData) minuteData).minute5DayData.minuteDays.size();
                if(lastIndex > 0 ){
                    MinuteData minuteDays = ((StockMinute5DayData) minuteData).minute5DayData.minuteDays.get(lastIndex - 1);
                    if (minuteDays != null && minuteDays.minuteLines != null) {
                        if (minuteDays.minuteLines.size() > 0) {
                            mergeRealtimeIntoMinute(minuteDays, startTime, klineRtuk);
                        }
                    }
                }


            }
            return minuteData;
        }
        return klineData;
    }

    @Override
    public void onDataComplete(StockDataCallCenter.GetStockDataCallback callback, Object data, boolean isCache, int seqno) {
        if( null == callback){
            return;
        }
        if(data instanceof StockMinute5DayData){
            callback.on5DayDataComplete((StockMinute5DayData) data, isCache);
         }
    }

    @Override
    public void onDataFailed(StockDataCallCenter.GetStockDataCallback callback, BaseStockData stock, int date, int requestDate, boolean isCache, int requestType) {
        if(null == callback){
            return;
        }
        callback.on5DayDataFailed(stock,date,requestDate,isCache);
    }

    @Override
    public HangqingStockData convertPush(HangqingStockData data, JSONObject jo, BaseStockData stock) {
        if (stock == null) {
            return null;
        }
        if (!isSameStock(data, stock)) {
            return null;
        }
        JSONObject stockFrameJson = findStockJson(((StockMinute5DayData) data).mRealtimeData.realtimeLongUK,jo, stock);

        // Nothing changes unless the frame holds this stock's key. Then the quote, the base
        // stock's status and the last day's minutes are updated, and the realtime data is marked
        // as not cached.
        if (stockFrameJson != null) {

            // Read before the merge, which may reassign createTime, so it holds the quote time
            // from before this frame.
            TTime startTime = ((StockMinute5DayData) data).mRealtimeData.realtimeLongUK.createTime;

            RealtimeLongUK rtUK = UKLevel2FrameParser.mergeLevel2Frame(((StockMinute5DayData) data).mRealtimeData.realtimeLongUK, stockFrameJson, stock);

            ((StockMinute5DayData) data).mBaseStockData.mStockStatus = getStockStatus(stockFrameJson);
            ((StockMinute5DayData) data).mRealtimeData.realtimeLongUK = rtUK;
            if (((StockMinute5DayData) data).minute5DayData != null
                    && ((StockMinute5DayData) data).minute5DayData.minuteDays != null) {
                //只需要对最后一天进行处理 也就是第五天
                int lastIndex =  ((StockMinute5DayData) data).minute5DayData.minuteDays.size();
                if(lastIndex > 0 ){
                    MinuteData minuteData = ((StockMinute5DayData) data).minute5DayData.minuteDays.get(lastIndex - 1);
                    if (minuteData != null && minuteData.minuteLines != null) {
                        if (minuteData.minuteLines.size() > 0) {
                            // The merged quote is compared with the last minute line: a frame time
                            // of 14:31 against a 14:30 line appends a line, while 14:30 updates it
                            // in place.
                            mergeRealtimeIntoMinute(minuteData, startTime, rtUK);
                        }
                    }
                }

            }
            ((StockMinute5DayData) data).mRealtimeData.isCacheData = false;
        }
        return data;

    }

    /**
     * 用最新的全量行情替换五日走势中的实时数据。
     * @param data 五日走势数据
     * @param stock 股票信息
     * @param realtimeData 最新全量行情数据
     * @return 更新后的五日走势数据
     */

    @Override
    public HangqingStockData convertRealtime(HangqingStockData data,BaseStockData stock,StockRealtimeData realtimeData){
        if (stock == null || stock.mStockCode == null || realtimeData == null) {
            return data;
        }

        // The quote is replaced only when data is a five-day set whose base code, realtime data
        // and current quote are all present; otherwise data comes back unchanged. The minute lines
        // are not touched here.
        if (data != null && data instanceof StockMinute5DayData) {
            if(((StockMinute5DayData) data).mBaseStockData != null &&
                    ((StockMinute5DayData) data).mBaseStockData.mStockCode != null){
                if(((StockMinute5DayData) data).mRealtimeData != null){
                    if(((StockMinute5DayData) data).mRealtimeData.realtimeLongUK != null ){
                        ((StockMinute5DayData) data).mRealtimeData.realtimeLongUK = realtimeData.realtimeLongUK;
                    }
                }
            }
        }
        return data;
    }
}
