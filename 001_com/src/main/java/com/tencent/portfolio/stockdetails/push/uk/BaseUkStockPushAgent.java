/*
 * Shared base for UK stock push agents. It forwards data requests and cancellations to the
 * StockDataCallCenter singleton, picks one stock's JSON object out of a push payload, and folds a
 * realtime tick into the intraday minute series. A merge either updates the last minute line or
 * appends one, then recomputes that line's average weighted by bargainCount and the series' high
 * and low. Subclasses supply the quote merge and the minute success and failure notifications.
 */
package com.tencent.portfolio.stockdetails.push.uk;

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

public abstract class BaseUkStockPushAgent implements IPushAgent{


    /**
     * Returns the call center's ID for this request, the value cancelRequest later takes.
     */
    public int requestStockData(BaseStockData stock,  // 股票对象
                                StockRealtimeData stockRealtimeData, // 实时推送对象
                                int dataType, // 数据类型
                                StockDataCallCenter.GetStockDataCallback callback)
    {
        return (StockDataCallCenter.getInstance().requestStockData(stock, stockRealtimeData, dataType, callback));
    }

    /**
     * 取消请求
     *
     * @param callID
     */
    public void cancelRequest(int callID) {
        StockDataCallCenter.getInstance().cancelRequest(callID);
    }




    public JSONObject findStockJson(RealtimeLongUK hangqingData, JSONObject json, BaseStockData stock) {
        JSONObject stockJson = null;
        // The instanceof test fails only on null, since the parameter is already typed
        // RealtimeLongUK; the method returns null when any argument is null, the key is absent, or
        // the lookup throws.
        if (hangqingData instanceof RealtimeLongUK && json != null && stock != null) {
            try {
                String tradeCode = stock.mStockCode.toString(12);

                if (tradeCode != null && json.has(tradeCode)) {
                    stockJson = json.optJSONObject(tradeCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stockJson;
    }

    /**
     * Only a realtime tick in the same minute as the last line or exactly one minute later changes
     * the data. Older ticks and gaps of two or more minutes, counted across hour changes, are
     * ignored.
     */
    protected void mergeRealtimeIntoMinute(MinuteData minuteData, TTime time, RealtimeLongUK realtime) {
        if (!(realtime instanceof RealtimeLongUK)) return;
        if (!(time instanceof TTime)) return;
        if (null == minuteData) return;
        ArrayList<MinuteLine> minuteLines = minuteData.minuteLines;
        if (null == minuteLines) return;
        int cnt = minuteLines.size();
        if (cnt <= 0) return;

        MinuteLine lastMinuteLine = minuteLines.get(cnt - 1);
        if (lastMinuteLine instanceof MinuteLine) {
            // cp is the minute gap from the last line to the tick. For example, last 10:59 and
            // tick 11:00 gives (11-10)*60 + (0-59) = 1, so a line is appended.
            int cp = compareTime(realtime.createTime, lastMinuteLine.time);
            // For an int this range admits only 1.
            if (cp > 0 && cp < 2) {
                //add 1 minute line,
                MinuteLine line = MinuteLine.copy(lastMinuteLine); //继承最后一笔分时的均价数据
                line.time = new TTime();
                line.time.hour = realtime.createTime.hour;
                line.time.minute = realtime.createTime.minute;
                line.time.timeflag = 24;
                line.price = realtime.latestPrice;
                // The new line adds nothing to the weighted average because its bargainCount is
                // zero.
                line.bargainCount = 0.0;

                //add to the minuteLines array
                minuteLines.add(line);

                //update the average, high, low
                recalcMinuteStats(minuteData);

            } else if (cp == 0) {
                //simply update the last minuteLine

                lastMinuteLine.time.hour = realtime.createTime.hour;
                lastMinuteLine.time.minute = realtime.createTime.minute;

                // Only the price changes here; the line keeps its bargainCount, so its weight in
                // the average stays the same.
                lastMinuteLine.price = realtime.latestPrice;

                //update the average, high, low
                recalcMinuteStats(minuteData);
            }
        }
    }

    /**
     * Scans every line. Example: bargainCount 100 at price 10 and 300 at price 12 gives
     * (1000+3600)/400 = 11.5. When the total bargainCount is 0, the average is 0.
     */
    private void recalcMinuteStats(MinuteData minuteData) {
        if (null == minuteData) return;
        ArrayList<MinuteLine> minuteLines = minuteData.minuteLines;
        if (null == minuteLines) return;
        int cnt = minuteLines.size();
        if (cnt <= 0) return;

        MinuteLine tempLine = minuteLines.get(cnt - 1);
        // Seeding high and low with the last price lets the else-if below skip the low test when a
        // price sets a new high, since such a price can never also be below low.
        double preAvg = tempLine.price.doubleValue;
        double high = tempLine.price.doubleValue;
        double low = tempLine.price.doubleValue;

        double bargain = 0.0;
        double bargainPriceSum = 0.0;
        for (int i = 0; i < cnt; i++) {
            MinuteLine minuteline = minuteLines.get(i);
            bargain += minuteline.bargainCount;
            bargainPriceSum += minuteline.price.doubleValue * minuteline.bargainCount;

            if (minuteline.price.doubleValue >= high) {
                high = minuteline.price.doubleValue;
            } else if (minuteline.price.doubleValue <= low) {
                low = minuteline.price.doubleValue;
            }
        }
        //最后一笔均价
        if (bargain > 0.0) {
            preAvg = bargainPriceSum / bargain;
        } else {
            preAvg = 0.0;
        }
        // All three results take their digit lengths from the last line's price.
        tempLine.avgPrice = new TNumber(preAvg, tempLine.price.lLength, tempLine.price.rLength);
        minuteData.highPrice = new TNumber(high, tempLine.price.lLength, tempLine.price.rLength);
        minuteData.lowPrice = new TNumber(low, tempLine.price.lLength, tempLine.price.rLength);
    }

    /**
     * 比较两个TTime，前者大返回正整数，相等返回0，前者小返回负整数
     *
     * @param time1
     * @param time2
     */
    protected int compareTime(TTime time1, TTime time2) {
        // If both are null, the result is -1.
        if (!(time1 instanceof TTime)) return -1;
        if (!(time2 instanceof TTime)) return 1;

        // Both unequal-hour branches use the same signed minute count, and the day is ignored.
        // Example: 9:05 against 10:00 gives -60 + 5 = -55.
        if (time1.hour > time2.hour) {
            return (time1.hour - time2.hour) * 60 + (time1.minute - time2.minute);
        } else if (time1.hour < time2.hour) {
            return (time1.hour - time2.hour) * 60 + (time1.minute - time2.minute);
        } else {
            if (time1.minute > time2.minute) {
                return (time1.minute - time2.minute);
            } else if (time1.minute < time2.minute) {
                return (time1.minute - time2.minute);
            } else {
                return 0;
            }
        }
    }

    /**
     * Returns the first character of field "40", or 'O' when that field is missing or empty; obj
     * must be non-null.
     */
    public char getStockStatusChar(JSONObject obj) {
        String tempStr = obj.optString(String.valueOf(40));
        if (!TextUtils.isEmpty(tempStr)) {
            return tempStr.charAt(0);
        }
        return 'O';
    }

    /**
     * Subclass decides how a newly pushed quote combines with the previous one for the stock in
     * the current tab.
     */
    public abstract HangqingStockData mergeHangqingData(
            HangqingStockData old,
            HangqingStockData current,
            BaseStockData curTabStock);

    /**
     * Subclass reports a failed minute-data request to the callback.
     */
    public abstract void notifyMinuteFailed(StockDataCallCenter.GetStockDataCallback callback, BaseStockData stock, int errorCode, int errorSub, boolean isCache, int dataType);

    /**
     * Subclass delivers merged minute data to the callback.
     */
    public abstract void notifyMinuteComplete(StockDataCallCenter.GetStockDataCallback callback, Object newStockData, boolean isCache, int dataType);

}
