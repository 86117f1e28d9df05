/*
 * Base for the UK push agents. It passes data requests and cancellations straight to the shared
 * StockDataCallCenter instance, and finds a stock's own object inside a push frame by its code
 * text. mergeRealtimeIntoMinute folds a realtime quote into the last line of a minute series. It
 * uses diffMinutes to choose between appending a line and updating the last one, then has
 * recalcMinuteStats recompute the average, high and low. Subclasses decide how two candidate data
 * sets are chosen and how success or failure reaches a callback.
 */
package com.tencent.portfolio.websocket.push.uk;

import android.text.TextUtils;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockdetails.pushstockdetail.IPushAgent;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.MinuteData;
import com.tencent.portfolio.stockpage.data.MinuteLine;
import com.tencent.portfolio.stockpage.data.RealtimeLongUK;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class BaseUkStockPushAgent implements IPushAgent {

    public abstract HangqingStockData selectStockData(HangqingStockData minuteData,
                                                      HangqingStockData klineData, BaseStockData stock);

    public abstract void onDataFailed(StockDataCallCenter.GetStockDataCallback callback,
                                      BaseStockData stock, int date, int requestDate, boolean isCache, int requestType);

    public abstract void onDataComplete(StockDataCallCenter.GetStockDataCallback callback,
                                        Object data,  boolean isCache, int requestType);

    public int requestStockData(BaseStockData stock, StockRealtimeData realtimeData,
                                int requestType, StockDataCallCenter.GetStockDataCallback callback){
        return StockDataCallCenter.getInstance().requestStockData(stock, realtimeData, requestType, callback);
    }

    public void cancelStockRequest(int seqno){
        StockDataCallCenter.getInstance().cancelRequest(seqno);
    }

    /**
     * Returns jo's member keyed by the stock code text from toString(12), or null when any
     * argument is null, the key is absent or its value is not a JSON object. An exception while
     * building the key is printed and also yields null.
     */
    public JSONObject findStockJson(RealtimeLongUK oldHq, JSONObject jo, BaseStockData stock){
        if (oldHq == null || jo == null || stock == null){
            return null;
        }

        JSONObject stockFrameJson = null;
        try {
            String market;
            market = stock.mStockCode.toString(12);

            if (market != null && jo.has(market)) {
                stockFrameJson = jo.optJSONObject(market);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return stockFrameJson;
    }

    /**
     * 将实时行情合并到分时数据的最后一条分钟线
     */
    protected void mergeRealtimeIntoMinute(MinuteData minuteData, TTime startTime, RealtimeLongUK rtuk){
        if (rtuk == null || !(rtuk instanceof RealtimeLongUK)) {
            return;
        }

        if (startTime == null || !(startTime instanceof TTime)) {
            return;
        }

        if (minuteData == null){
            return;
        }

        ArrayList<MinuteLine> minuteLines = minuteData.minuteLines;
        if (minuteLines == null) {
            return;
        }
        int size = minuteLines.size();
        if (size <= 0) {
            return;
        }
        MinuteLine lastMinuteLine = minuteLines.get(size - 1);
        if (lastMinuteLine == null || !(lastMinuteLine instanceof MinuteLine)) {
            return;
        }

        int compare = diffMinutes(rtuk.createTime, lastMinuteLine.time);
        // compare is exactly 1 here, so a line is appended only for the minute right after the
        // last one: a quote at 10:31 after a 10:30 line gives 1. A gap of two or more minutes, or
        // a quote older than the last line, leaves the series unchanged.
        if (compare > 0 && compare < 2) {
            // 在分时中新增一条分钟线
            MinuteLine newLine = MinuteLine.copy(lastMinuteLine);
            newLine.time = new TTime();
            newLine.time.hour = rtuk.createTime.hour;
            newLine.time.minute = rtuk.createTime.minute;
            newLine.time.timeflag = 24;
            newLine.price = rtuk.latestPrice;
            newLine.bargainCount = 0;
            minuteLines.add(newLine);

            // Recomputed after the add so the new line, now last, receives the average price.
            recalcMinuteStats(minuteData);
        } else if (compare == 0) {
            // 同一分钟内的实时行情，更新最后一条分时线
            lastMinuteLine.time.hour = rtuk.createTime.hour;
            lastMinuteLine.time.minute = rtuk.createTime.minute;
            lastMinuteLine.price = rtuk.latestPrice;
            // A same-minute quote only moves the last line's price and time. Its bargainCount
            // stays, so the average still weighs that line by its old volume.
            recalcMinuteStats(minuteData);
        }
    }

    /**
     * Walks every line. The volume-weighted average of prices goes onto the last line only, while
     * the high and low over all prices go onto minuteData; all three use the last line's lLength
     * and rLength. Example: prices 10 and 12 with bargainCount 100 and 300 give (1000 + 3600) /
     * 400 = 11.5, high 12, low 10.
     */
    private void recalcMinuteStats(MinuteData minuteData) {
        if (minuteData == null) {
            return;
        }
        ArrayList<MinuteLine> minuteLines = minuteData.minuteLines;
        if (minuteLines == null) {
            return;
        }
        int lastValidIndex = minuteLines.size() - 1;
        if (lastValidIndex < 0) {
            return;
        }

        double bargainTerm = 0;
        double bargainAll = 0;
        double highPrice = minuteLines.get(lastValidIndex).price.doubleValue;
        double lowPrice = minuteLines.get(lastValidIndex).price.doubleValue;

        for (int i = 0; i <= lastValidIndex; i++) {
            MinuteLine linei = minuteLines.get(i);
            bargainAll += linei.bargainCount;
            bargainTerm += linei.bargainCount * linei.price.doubleValue;
            // High and low both start at the last price, so low never exceeds high, and a price at
            // or above the high needs no low test.
            if (linei.price.doubleValue >= highPrice) {
                highPrice = linei.price.doubleValue;
            } else if (linei.price.doubleValue <= lowPrice) {
                lowPrice = linei.price.doubleValue;
            }
        }
        double avgPrice = 0;
        // With no volume at all the average is 0 rather than a division by zero.
        if (bargainAll > 0) {
            avgPrice = bargainTerm / bargainAll;
        }

        TNumber avgPriceTNumber = new TNumber(avgPrice, minuteLines.get(lastValidIndex).price.lLength, minuteLines.get(lastValidIndex).price.rLength);
        minuteLines.get(lastValidIndex).avgPrice = avgPriceTNumber;
        minuteData.highPrice = new TNumber(highPrice, minuteLines.get(lastValidIndex).price.lLength, minuteLines.get(lastValidIndex).price.rLength);
        minuteData.lowPrice = new TNumber(lowPrice, minuteLines.get(lastValidIndex).price.lLength, minuteLines.get(lastValidIndex).price.rLength);
    }


    /*return:a > b ? 正 , a == b? 0 , a < b ？ 负*/
    protected int diffMinutes(TTime a, TTime b) {
        // A null a gives -1 even when b is also null; a null b alone gives 1.
        if (a == null || !(a instanceof TTime)) {
            return -1;
        }
        if (b == null || !(b instanceof TTime)) {
            return 1;
        }

        if (a.hour > b.hour) {
            // When the hours differ the minutes count too: 11:00 against 10:59 gives 1.
            return (a.hour - b.hour) * 60 + (a.minute - b.minute);
        } else if (a.hour < b.hour) {
            // Both hour branches use one formula: 10:05 against 11:00 gives -60 + 5 = -55.
            return (a.hour - b.hour) * 60 + (a.minute - b.minute);
        } else {
            if (a.minute > b.minute) {
                return (a.minute - b.minute);
            } else if (a.minute < b.minute) {
                return (a.minute - b.minute);
            } else {
                return 0;
            }
        }
    }


    /**
     * Reads the first character of key 40, or 'O' when that value is missing or empty; jo must be
     * non-null. UKLevel2FrameParser.parseStockStatus applies the same rule.
     */
    public char getStockStatus(JSONObject jo){
        String status  = jo.optString(String.valueOf(40));
        if (!TextUtils.isEmpty(status)){
            return status.charAt(0);
        }
        return 'O';
    }
}
