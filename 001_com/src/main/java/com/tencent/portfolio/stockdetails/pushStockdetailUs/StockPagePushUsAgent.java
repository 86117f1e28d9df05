/*
 * Shared base for the US-stock push agents. Its hooks (merge, update from JSON, match check,
 * notify) do nothing by default and are filled in by the minute and five-day agents. The helpers
 * form one update path: findStockJson picks the stock's entry out of a push message,
 * mergeRealtimeData writes the keys present there into a RealtimeLongUS in place, getStockStatus
 * reads the status character, and updateLastMinuteLine reprices the last minute line with the new
 * price and then calls updateMinuteStats to recompute the average, high and low. Requests and
 * cancellations go to the StockDataCallCenter singleton.
 */
package com.tencent.portfolio.stockdetails.pushStockdetailUs;

import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.FiveRecordData;
import com.tencent.portfolio.stockpage.data.MinuteData;
import com.tencent.portfolio.stockpage.data.MinuteLine;
import com.tencent.portfolio.stockpage.data.RealtimeLongUS;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Default hooks return null, false or nothing, so an agent that does not override them never
 * reports a match and merges or updates to null.
 */
public class StockPagePushUsAgent {

    Object mergeData(Object cachedData, Object frameData, BaseStockData baseStockData) {
        return null;
    }
    Object updateWithJson(Object obj, JSONObject jSONObject, BaseStockData baseStockData) {
        return null;
    }

    void notifyDataFailed(StockDataCallCenter.GetStockDataCallback getStockDataCallback, BaseStockData baseStockData, int errorCode, int auxiliaryErrorCode, boolean isCacheData, int requestType) {
        return;
    }

    void notifyDataComplete(StockDataCallCenter.GetStockDataCallback getStockDataCallback, Object obj, boolean isCacheData, int requestType) {
        return;
    }

    boolean isSameStock(Object obj, BaseStockData baseStockData) {
        return false;
    }

    /**
     * Copies only those of the four keys that are present into fiveRecordData and returns the same
     * object, so absent keys keep their old values. fiveRecordData must be non-null whenever any
     * of these keys is present.
     */
    public static FiveRecordData fillFiveRecord(JSONObject jSONObject, FiveRecordData fiveRecordData) {
        if (jSONObject.has(String.valueOf(9))) {
            fiveRecordData.fBuy1 = TNumber.stringToNumber(jSONObject.optString(String.valueOf(9)));
        }
        if (jSONObject.has(String.valueOf(10))) {
            fiveRecordData.nBuy1 = TNumber.stringToNumber(jSONObject.optString(String.valueOf(10)));
        }
        if (jSONObject.has(String.valueOf(19))) {
            fiveRecordData.fSale1 = TNumber.stringToNumber(jSONObject.optString(String.valueOf(19)));
        }
        if (jSONObject.has(String.valueOf(20))) {
            fiveRecordData.nSale1 = TNumber.stringToNumber(jSONObject.optString(String.valueOf(20)));
        }

        return fiveRecordData;
    }


    /**
     * Looks up the sub-object keyed by the stock code's toString(12) form; realtimeLongUS is only
     * null-checked. A missing argument, a missing key or any exception in the lookup, such as a
     * null mStockCode, yields null, and optJSONObject also returns null when the key holds a
     * non-object value.
     */
    public JSONObject findStockJson(RealtimeLongUS realtimeLongUS, JSONObject jSONObject, BaseStockData baseStockData) {
        if (realtimeLongUS != null && jSONObject != null && baseStockData != null) {
            try {
                String string = baseStockData.mStockCode.toString(12);
                if (string != null && jSONObject.has(string)) {
                    return jSONObject.optJSONObject(string);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Takes the first character of key 40 and falls back to 'O' when the key is absent or empty,
     * since optString gives an empty string for a missing key. jSONObject must be non-null.
     */
    public char getStockStatus(JSONObject jSONObject) {
        String optString = jSONObject.optString(String.valueOf(40));
        return !TextUtils.isEmpty(optString) ? optString.charAt(0) : 'O';
    }

    /**
     * Writes each recognised key that is present into realtimeLongUS and returns that same object,
     * so a partial push only changes the fields it carries. realtimeLongUS and
     * baseStockData.mStockCode must be non-null, which isSameStock guarantees for the subclass
     * callers; a null jSONObject leaves everything as it was.
     */
    public RealtimeLongUS mergeRealtimeData(RealtimeLongUS realtimeLongUS, JSONObject jSONObject, BaseStockData baseStockData) {
        String string = baseStockData.mStockCode.toString(12);
        QLog.e("pushMarketTest", "要merge数据的股票代码为："+string);
        if (jSONObject != null) {
            if (jSONObject.has(String.valueOf(3))) {
                realtimeLongUS.latestPrice = TNumber.stringToNumber(jSONObject.optString(String.valueOf(3)));
                QLog.e("pushMarketTest", string+"的最新价格价格为："+realtimeLongUS.latestPrice);
            }
            if (jSONObject.has(String.valueOf(4))) {
                realtimeLongUS.cqYesterday = TNumber.stringToNumber(jSONObject.optString(String.valueOf(4)));
                QLog.e("pushMarketTest", string+"的昨收盘的价格为："+realtimeLongUS.cqYesterday);
            }
            if (jSONObject.has(String.valueOf(5))) {
                realtimeLongUS.cqToday = TNumber.stringToNumber(jSONObject.optString(String.valueOf(5)));
                QLog.e("pushMarketTest", string+"的今开盘的价格为："+realtimeLongUS.cqToday);
            }
            if (jSONObject.has(String.valueOf(6))) {
                // A non-numeric string keeps the field's old value.
                realtimeLongUS.totalBargain = TPDouble.parseDouble(jSONObject.optString(String.valueOf(6)), realtimeLongUS.totalBargain);
                QLog.e("pushMarketTest", string+"的总成交量为："+realtimeLongUS.totalBargain);
            }
            // Runs on every merge, since fillFiveRecord itself skips keys that are absent.
            realtimeLongUS.fiveRecordData = fillFiveRecord(jSONObject, realtimeLongUS.fiveRecordData);
            // Key 29 is only logged; no field is taken from it.
            if (jSONObject.has(String.valueOf(29))) {
                QLog.e("pushMarketTest", string+"的成交明细发生了变化");
            }
            if (jSONObject.has(String.valueOf(30))) {
                // createTime gets a new TTime object, so a caller that kept the previous
                // createTime reference still sees the old time; updateWithJson depends on this.
                realtimeLongUS.createTime = TTime.stringToDate(jSONObject.optString(String.valueOf(30)), 126);
                QLog.e("pushMarketTest", string+"的时间戳发生了变化");
            }
            if (jSONObject.has(String.valueOf(31))) {
                realtimeLongUS.priceUD = TNumber.stringToNumber(jSONObject.optString(String.valueOf(31)));
                QLog.e("pushMarketTest", string+"的价格涨跌为："+realtimeLongUS.priceUD);
            }
            if (jSONObject.has(String.valueOf(32))) {
                realtimeLongUS.priceUDPercent = TNumber.stringToNumber(jSONObject.optString(String.valueOf(32)));
                QLog.e("pushMarketTest", string+"的涨跌幅度为："+realtimeLongUS.priceUDPercent);
            }
            if (jSONObject.has(String.valueOf(33))) {
                realtimeLongUS.highestPrice = TNumber.stringToNumber(jSONObject.optString(String.valueOf(33)));
                QLog.e("pushMarketTest", string+"的最高价为："+realtimeLongUS.highestPrice);
            }
            if (jSONObject.has(String.valueOf(34))) {
                realtimeLongUS.lowestPrice = TNumber.stringToNumber(jSONObject.optString(String.valueOf(34)));
                QLog.e("pushMarketTest", string+"的最低价为："+realtimeLongUS.lowestPrice);
            }
            if (jSONObject.has(String.valueOf(36))) {
                // As with key 6, a non-numeric value keeps the old bargainCount.
                realtimeLongUS.bargainCount = TPDouble.parseDouble(jSONObject.optString(String.valueOf(36)), realtimeLongUS.bargainCount);
                QLog.e("pushMarketTest", string+"成交数量为："+realtimeLongUS.bargainCount);
            }
            if (jSONObject.has(String.valueOf(37))) {
                realtimeLongUS.bargainMoney = TNumber.stringToNumber(jSONObject.optString(String.valueOf(37)));
                QLog.e("pushMarketTest", string+"成交金额为："+realtimeLongUS.bargainMoney);
            }
            if (jSONObject.has(String.valueOf(38))) {
                realtimeLongUS.changedRate = TNumber.stringToNumber(jSONObject.optString(String.valueOf(38)));
                QLog.e("pushMarketTest", string+"换手率为："+realtimeLongUS.changedRate);
            }
            if (jSONObject.has(String.valueOf(39))) {
                realtimeLongUS.marketRate = TNumber.stringToNumber(jSONObject.optString(String.valueOf(39)));
                QLog.e("pushMarketTest", string+"市盈率为："+realtimeLongUS.marketRate);
            }
            if (jSONObject.has(String.valueOf(41))) {
                realtimeLongUS.marketRateStatic = TNumber.stringToNumber(jSONObject.optString(String.valueOf(41)));
            }
            if (jSONObject.has(String.valueOf(43))) {
                realtimeLongUS.swingDay = TNumber.stringToNumber(jSONObject.optString(String.valueOf(43)));
                QLog.e("pushMarketTest", string+"当天振幅为："+realtimeLongUS.swingDay);
            }
            if (jSONObject.has(String.valueOf(44))) {
                realtimeLongUS.circulatMC = TNumber.stringToNumber(jSONObject.optString(String.valueOf(44)));
                QLog.e("pushMarketTest", string+"流通市值为："+realtimeLongUS.circulatMC);
            }
            if (jSONObject.has(String.valueOf(45))) {
                realtimeLongUS.totalMC = TNumber.stringToNumber(jSONObject.optString(String.valueOf(45)));
                QLog.e("pushMarketTest", string+"成交金额为："+realtimeLongUS.totalMC);
            }

            if (jSONObject.has(String.valueOf(46))) {
                // englishName is stored as the raw string, with no number parsing.
                realtimeLongUS.englishName = jSONObject.optString(String.valueOf(46));
            }
            if (jSONObject.has(String.valueOf(47))) {
                realtimeLongUS.profitPerOne = TNumber.stringToNumber(jSONObject.optString(String.valueOf(47)));
            }
            if (jSONObject.has(String.valueOf(48))) {
                realtimeLongUS.highestPricePerYear = TNumber.stringToNumber(jSONObject.optString(String.valueOf(48)));
            }
            if (jSONObject.has(String.valueOf(49))) {
                realtimeLongUS.lowestPricePerYear = TNumber.stringToNumber(jSONObject.optString(String.valueOf(49)));
            }
            if (jSONObject.has(String.valueOf(50))) {
                realtimeLongUS.priceChange = TNumber.stringToNumber(jSONObject.optString(String.valueOf(50)));
            }
            if (jSONObject.has(String.valueOf(51))) {
                realtimeLongUS.maketPE = TNumber.stringToNumber(jSONObject.optString(String.valueOf(51)));
            }
            if (jSONObject.has(String.valueOf(52))) {
                realtimeLongUS.dividendPE = TNumber.stringToNumber(jSONObject.optString(String.valueOf(52)));
            }
        }
        return realtimeLongUS;
    }

    /**
     * Delegates to the StockDataCallCenter singleton and returns its result unchanged.
     */
    public int requestStockData(BaseStockData baseStockData, StockRealtimeData stockRealtimeData, int requestType, StockDataCallCenter.GetStockDataCallback callback) {
        return StockDataCallCenter.getInstance().requestStockData(baseStockData, stockRealtimeData, requestType, callback);
    }

    /**
     * Cancels through the same singleton by request type.
     */
    public void cancelStockRequest(int requestType) {
        StockDataCallCenter.getInstance().cancelRequest(requestType);
    }

    /**
     * Returns the difference in minutes, using hours and minutes only. For example, 10:05 against
     * 09:58 gives (10-9)*60 + 5 - 58 = 7, because the minutes count even when the hours differ.
     * A null first time gives -1 and a null second time gives 1.
     */
    protected int compareTime(TTime tTime, TTime tTime2) {
        if (tTime == null || !(tTime instanceof TTime)) {
            return -1;
        }
        if (tTime2 == null || !(tTime2 instanceof TTime)) {
            return 1;
        }
        // Every unequal branch evaluates the same (h1-h2)*60 + m1-m2, so the result is the signed
        // minute gap; for example 09:58 against 10:05 gives -60 + 58 - 5 = -7, and equal hour and
        // minute give 0.
        return tTime.hour > tTime2.hour
                ? (tTime.hour -tTime2.hour)*60 + tTime.minute -tTime2.minute
                : tTime.hour < tTime2.hour
                ?( tTime.hour -tTime2.hour)*60 + tTime.minute -tTime2.minute
                : tTime.minute > tTime2.minute
                ? tTime.minute -tTime2.minute
                : tTime.minute < tTime2.minute
                ? tTime.minute -tTime2.minute : 0;
    }

    /**
     * Reprices the last minute line with the quote's latestPrice only when the quote's createTime
     * is 0 or 1 minute after that line's time, then recomputes the day's stats. The tTime argument
     * is only null-checked; the comparison reads realtimeLongUS.createTime.
     */
    void updateLastMinuteLine(MinuteData minuteData, TTime tTime, RealtimeLongUS realtimeLongUS) {
        if (realtimeLongUS == null || !(realtimeLongUS instanceof RealtimeLongUS)) {
            return;
        }
        if (tTime == null || !(tTime instanceof TTime)) {
            return;
        }
        if (minuteData == null) {
            return;
        }
        ArrayList<MinuteLine> arrayList = minuteData.minuteLines;
        if (arrayList == null) {
            return;
        }
        int size = arrayList.size();
        if (size <= 0) {
            return;
        }
        MinuteLine minuteLine = arrayList.get(size-1);
        if (minuteLine != null && (minuteLine instanceof MinuteLine)) {
            // Example: a quote at 10:01 against a last line at 10:00 gives 1, so the line is
            // updated; 10:02 gives 2 and 09:59 gives -1, and both are skipped. A null quote
            // createTime gives -1, so nothing changes.
            int compareTime = compareTime(realtimeLongUS.createTime, minuteLine.time);
            if (compareTime >= 0) {
                if (compareTime < 2) {
                    // The TNumber reference is assigned, so the line and the quote then share the
                    // same latestPrice object.
                    minuteLine.price = realtimeLongUS.latestPrice;
                    updateMinuteStats(minuteData);
                }
            }
        }
    }

    /**
     * Recomputes over all lines the volume-weighted average,
     * sum(price*bargainCount)/sum(bargainCount), stored on the last line only, plus the high and
     * low stored on minuteData. Every line and its price must be non-null. All three results take
     * lLength and rLength from the last line's price.
     */
    private void updateMinuteStats(MinuteData minuteData) {
        double average;
        if (minuteData == null) {
            return;
        }
        ArrayList<MinuteLine> arrayList = minuteData.minuteLines;
        if (arrayList == null) {
            return;
        }
        int size = arrayList.size();
        if (size <= 0) {
            return;
        }
        double high = 0.0d;
        // Max and min both start at the last line's price, so that price always lies inside the
        // resulting range.
        double maxPrice = arrayList.get(size-1).price.doubleValue;
        double minPrice = arrayList.get(size-1).price.doubleValue;
        double amountSum = 0.0d;
        double volumeSum = 0.0d;
        // Example: prices 10, 12, 11 with counts 100, 200, 100 give volume 400 and amount 1000 +
        // 2400 + 1100 = 4500, so an average of 11.25; max and min start at 11, the first line
        // lowers min to 10, the second raises max to 12, and the third changes neither.
        for (int i = 0; i < size; i++) {
            MinuteLine minuteLine = arrayList.get(i);
            volumeSum += minuteLine.bargainCount;
            amountSum += minuteLine.price.doubleValue * minuteLine.bargainCount;
            if (minuteLine.price.doubleValue >= maxPrice) {
                maxPrice = minuteLine.price.doubleValue;
            } else if (minuteLine.price.doubleValue <= minPrice) {
                minPrice = minuteLine.price.doubleValue;
            }
            high = maxPrice;
        }
        // Zero total volume gives an average of 0 instead of the NaN that 0/0 would produce.
        if (volumeSum > 0.0d) {
            average = amountSum / volumeSum;
        } else {
            average = 0.0d;
        }
        arrayList.get(size-1).avgPrice = new TNumber(average, arrayList.get(size-1).price.lLength, arrayList.get(size-1).price.rLength);
        minuteData.highPrice = new TNumber(high, arrayList.get(size-1).price.lLength, arrayList.get(size-1).price.rLength);
        minuteData.lowPrice = new TNumber(minPrice, arrayList.get(size-1).price.lLength, arrayList.get(size-1).price.rLength);
    }
}
