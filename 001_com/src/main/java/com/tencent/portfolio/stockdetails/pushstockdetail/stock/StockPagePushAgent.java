/*
 * Abstract base for stock-page push agents. It merges incremental push JSON, whose keys are
 * decimal-string field indices, into an in-memory realtime quote and keeps the last intraday
 * minute line in step. A caller first pulls the per-stock sub-object out with getStockJsonObject
 * and passes it to mergeRealtimeData. That method overwrites the fields it finds and hands the
 * order book to parseFiveRecord and level-2 data to StockDataParser. updateLastMinuteLine then
 * uses calcTimeDifference to decide whether the new price still belongs to the last minute line
 * and, if so, recomputes the chart's average, high and low. Request and cancel calls forward to
 * the StockDataCallCenter singleton, and the remaining hooks are empty defaults.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail.stock;

import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockdetails.pushstockdetail.IPushAgent;
import com.tencent.portfolio.stockpage.data.FiveRecordData;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.MinuteData;
import com.tencent.portfolio.stockpage.data.MinuteLine;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataParser;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 个股页也进行子类的创建
 */
public abstract class StockPagePushAgent implements IPushAgent {
    /**
     * Fills the five-level order book from keys "9" to "28", each level reading two consecutive
     * keys: buy levels 1-5 come from "9"-"18" and sell levels 1-5 from "19"-"28", with the odd key
     * feeding fBuyN/fSaleN and the even key feeding nBuyN/nSaleN. Absent keys leave their fields
     * untouched, so a push carrying only changed levels updates just those. For example,
     * {"9":"10.01","10":"300"} sets only fBuy1 and nBuy1. The same _data instance is mutated and
     * returned, and a null _data throws as soon as any of these keys is present.
     */
    public static FiveRecordData parseFiveRecord(JSONObject hqInfoObj, FiveRecordData _data) {
        if (hqInfoObj.has(String.valueOf(9))) {
            _data.fBuy1 = TNumber.stringToNumber(hqInfoObj.optString(String.valueOf(9)));
        }

        if (hqInfoObj.has(String.valueOf(10))) {
            _data.nBuy1 = TNumber.stringToNumber(hqInfoObj.optString(String.valueOf(10)));
        }

        if (hqInfoObj.has(String.valueOf(11))) {
            _data.fBuy2 = TNumber.stringToNumber(hqInfoObj.optString(String.valueOf(11)));
        }

        if (hqInfoObj.has(String.valueOf(12))) {
            _data.nBuy2 = TNumber.stringToNumber(hqInfoObj.optString(String.valueOf(12)));
        }

        if (hqInfoObj.has(String.valueOf(13))) {
            _data.fBuy3 = TNumber.stringToNumber(hqInfoObj.optString(String.valueOf(13)));
        }

        if (hqInfoObj.has(String.valueOf(14))) {
            _data.nBuy3 = TNumber.stringToNumber(hqInfoObj.optString(String.valueOf(14)));
        }

        if (hqInfoObj.has(String.valueOf(15))) {
            _data.fBuy4 = TNumber.stringToNumber(hqInfoObj.optString(String.valueOf(15)));
        }

        if (hqInfoObj.has(String.valueOf(16))) {
            _data.nBuy4 = TNumber.stringToNumber(hqInfoObj.optString(String.valueOf(16)));
        }

        if (hqInfoObj.has(String.valueOf(17))) {
            _data.fBuy5 = TNumber.stringToNumber(hqInfoObj.optString(String.valueOf(17)));
        }

        if (hqInfoObj.has(String.valueOf(18))) {
            _data.nBuy5 = TNumber.stringToNumber(hqInfoObj.optString(String.valueOf(18)));
        }

        if (hqInfoObj.has(String.valueOf(19))) {
            _data.fSale1 = TNumber.stringToNumber(hqInfoObj.optString(String.valueOf(19)));
        }

        if (hqInfoObj.has(String.valueOf(20))) {
            _data.nSale1 = TNumber.stringToNumber(hqInfoObj.optString(String.valueOf(20)));
        }

        if (hqInfoObj.has(String.valueOf(21))) {
            _data.fSale2 = TNumber.stringToNumber(hqInfoObj.optString(String.valueOf(21)));
        }

        if (hqInfoObj.has(String.valueOf(22))) {
            _data.nSale2 = TNumber.stringToNumber(hqInfoObj.optString(String.valueOf(22)));
        }

        if (hqInfoObj.has(String.valueOf(23))) {
            _data.fSale3 = TNumber.stringToNumber(hqInfoObj.optString(String.valueOf(23)));
        }

        if (hqInfoObj.has(String.valueOf(24))) {
            _data.nSale3 = TNumber.stringToNumber(hqInfoObj.optString(String.valueOf(24)));
        }

        if (hqInfoObj.has(String.valueOf(25))) {
            _data.fSale4 = TNumber.stringToNumber(hqInfoObj.optString(String.valueOf(25)));
        }

        if (hqInfoObj.has(String.valueOf(26))) {
            _data.nSale4 = TNumber.stringToNumber(hqInfoObj.optString(String.valueOf(26)));
        }

        if (hqInfoObj.has(String.valueOf(27))) {
            _data.fSale5 = TNumber.stringToNumber(hqInfoObj.optString(String.valueOf(27)));
        }

        if (hqInfoObj.has(String.valueOf(28))) {
            _data.nSale5 = TNumber.stringToNumber(hqInfoObj.optString(String.valueOf(28)));
        }

        return _data;
    }

    /**
     * Returns null when any argument is null, when the push has no entry for this stock, when that
     * entry is not a JSON object, or when anything throws. The realtimeLongHS argument is only
     * null-checked here. The lookup key is the stock code rendered by toString(12), the same key
     * mergeRealtimeData logs.
     */
    public JSONObject getStockJsonObject(RealtimeLongHS realtimeLongHS, JSONObject json, BaseStockData baseStockData) {//从push到的json里面，把当前股票对应的jsonobject拿出来
        if (realtimeLongHS != null && json != null && baseStockData != null) {
            try {
                String stockKey = baseStockData.mStockCode.toString(12);
                if (stockKey != null && json.has(stockKey)) {
                    return json.optJSONObject(stockKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Updates realtimeLongHS in place and returns the same instance. baseStockData is dereferenced
     * before any null check, so it must be non-null. With a null json the object comes back
     * unchanged; otherwise realtimeLongHS must be non-null. Each present key overwrites its field
     * and absent keys keep their previous values, so the object accumulates state across
     * successive pushes.
     */
    public RealtimeLongHS mergeRealtimeData(RealtimeLongHS realtimeLongHS, JSONObject json, BaseStockData baseStockData) {//把JSONObject数据更新到RealtimeLongHS中
        String stockCodeKey = baseStockData.mStockCode.toString(12);
        QLog.e("pushMarketTest", "要merge数据的股票代码为：" + stockCodeKey);
        if (json != null) {
            if (json.has(String.valueOf(3))) {
                // Price-style fields go through TNumber.stringToNumber and replace the stored
                // TNumber outright, whereas keys "6", "7", "8" and "36" fall back to the stored
                // double.
                realtimeLongHS.latestPrice = TNumber.stringToNumber(json.optString(String.valueOf(3)));
                QLog.e("pushMarketTest", stockCodeKey + "的最新价格价格为：" + realtimeLongHS.latestPrice);
            }
            if (json.has(String.valueOf(4))) {
                realtimeLongHS.cqYesterday = TNumber.stringToNumber(json.optString(String.valueOf(4)));
                QLog.e("pushMarketTest", stockCodeKey + "的昨收盘的价格为：" + realtimeLongHS.cqYesterday);
            }
            if (json.has(String.valueOf(5))) {
                realtimeLongHS.cqToday = TNumber.stringToNumber(json.optString(String.valueOf(5)));
                QLog.e("pushMarketTest", stockCodeKey + "的今开盘的价格为：" + realtimeLongHS.cqToday);
            }
            if (json.has(String.valueOf(6))) {
                // These fields use Double.parseDouble instead of TNumber.stringToNumber. A present
                // but non-numeric value, including an empty string, keeps the field's old value.
                realtimeLongHS.totalBargain = TPDouble.parseDouble(json.optString(String.valueOf(6)), realtimeLongHS.totalBargain);
                QLog.e("pushMarketTest", stockCodeKey + "的总成交量为：" + realtimeLongHS.totalBargain);
            }
            if (json.has(String.valueOf(7))) {
                realtimeLongHS.outQ = TPDouble.parseDouble(json.optString(String.valueOf(7)), realtimeLongHS.outQ);
                QLog.e("pushMarketTest", stockCodeKey + "的外盘为：" + realtimeLongHS.outQ);
            }
            if (json.has(String.valueOf(8))) {
                realtimeLongHS.inQ = TPDouble.parseDouble(json.optString(String.valueOf(8)), realtimeLongHS.inQ);
                QLog.e("pushMarketTest", stockCodeKey + "的内盘为：" + realtimeLongHS.inQ);
            }
            // The order book is merged into the existing fiveRecordData object, so that object
            // must already exist whenever a push carries any of keys "9" to "28".
            realtimeLongHS.fiveRecordData = parseFiveRecord(json, realtimeLongHS.fiveRecordData);

            json.has(String.valueOf(29));
            // Key "30" is the only source of createTime here. updateLastMinuteLine compares
            // createTime against the last minute line, so a push without this key is judged by the
            // previous timestamp.
            if (json.has(String.valueOf(30))) {
//				实时时间
                realtimeLongHS.createTime = TTime.stringToDate(json.optString(String.valueOf(30)), 0x7e);
                QLog.e("pushMarketTest", stockCodeKey + "的时间戳发生了变化");
            }
            if (json.has(String.valueOf(31))) {
                realtimeLongHS.priceUD = TNumber.stringToNumber(json.optString(String.valueOf(31)));//对应着对应的价格是涨还是跌
                QLog.e("pushMarketTest", stockCodeKey + "的价格涨跌为：" + realtimeLongHS.priceUD);
            }
            if (json.has(String.valueOf(32))) {
                realtimeLongHS.priceUDPercent = TNumber.stringToNumber(json.optString(String.valueOf(32)));//涨跌幅度
                QLog.e("pushMarketTest", stockCodeKey + "的涨跌幅度为：" + realtimeLongHS.priceUDPercent);
            }
            if (json.has(String.valueOf(33))) {
                realtimeLongHS.highestPrice = TNumber.stringToNumber(json.optString(String.valueOf(33)));
                QLog.e("pushMarketTest", stockCodeKey + "的最高价为：" + realtimeLongHS.highestPrice);
            }
            if (json.has(String.valueOf(34))) {
                realtimeLongHS.lowestPrice = TNumber.stringToNumber(json.optString(String.valueOf(34)));
                QLog.e("pushMarketTest", stockCodeKey + "的最低价为：" + realtimeLongHS.lowestPrice);
            }

            if (json.has(String.valueOf(36))) {
                // Same fallback pattern as keys "6" to "8": a present but unparsable value keeps
                // the old bargainCount instead of replacing it.
                realtimeLongHS.bargainCount = TPDouble.parseDouble(json.optString(String.valueOf(36)), realtimeLongHS.bargainCount);//成交数量
                QLog.e("pushMarketTest", stockCodeKey + "成交数量为：" + realtimeLongHS.bargainCount);
            }

            if (json.has(String.valueOf(37))) {
                realtimeLongHS.bargainMoney = TNumber.stringToNumber(json.optString(String.valueOf(37)));//成交金额
                QLog.e("pushMarketTest", stockCodeKey + "成交金额为：" + realtimeLongHS.bargainMoney);
            }

            if (json.has(String.valueOf(38))) {
                realtimeLongHS.changedRate = TNumber.stringToNumber(json.optString(String.valueOf(38)));//换手率
                QLog.e("pushMarketTest", stockCodeKey + "换手率为：" + realtimeLongHS.changedRate);
            }
            if (json.has(String.valueOf(39))) {
                realtimeLongHS.marketRate = TNumber.stringToNumber(json.optString(String.valueOf(39)));//市盈率
                QLog.e("pushMarketTest", stockCodeKey + "市盈率为：" + realtimeLongHS.marketRate);
            }
            if (json.has(String.valueOf(41))) {
                realtimeLongHS.highestPriceDay = TNumber.stringToNumber(json.optString(String.valueOf(41)));//当天最高价
                QLog.e("pushMarketTest", stockCodeKey + "当天最高价为：" + realtimeLongHS.highestPriceDay);
            }
            if (json.has(String.valueOf(42))) {
                realtimeLongHS.lowestPriceDay = TNumber.stringToNumber(json.optString(String.valueOf(42)));//当天最低价
                QLog.e("pushMarketTest", stockCodeKey + "当天最低价为：" + realtimeLongHS.lowestPriceDay);
            }

            if (json.has(String.valueOf(43))) {
                realtimeLongHS.swingDay = TNumber.stringToNumber(json.optString(String.valueOf(43)));//振幅（当天）
                QLog.e("pushMarketTest", stockCodeKey + "当天振幅为：" + realtimeLongHS.swingDay);
            }

            if (json.has(String.valueOf(44))) {
                realtimeLongHS.circulatMC = TNumber.stringToNumber(json.optString(String.valueOf(44)));//流通市值
                QLog.e("pushMarketTest", stockCodeKey + "流通市值为：" + realtimeLongHS.circulatMC);
            }
            if (json.has(String.valueOf(45))) {
                realtimeLongHS.totalMC = TNumber.stringToNumber(json.optString(String.valueOf(45)));//总市值
                QLog.e("pushMarketTest", stockCodeKey + "成交金额为：" + realtimeLongHS.totalMC);
            }
            if (json.has(String.valueOf(46))) {
                realtimeLongHS.jingRate = TNumber.stringToNumber(json.optString(String.valueOf(46)));
            }
            if (json.has(String.valueOf(47))) {
                realtimeLongHS.priceUS = TNumber.stringToNumber(json.optString(String.valueOf(47)));
            }

            if (json.has(String.valueOf(48))) {
                realtimeLongHS.priceDS = TNumber.stringToNumber(json.optString(String.valueOf(48)));
            }
            if (json.has(String.valueOf(49))) {
                realtimeLongHS.amountRate = TNumber.stringToNumber(json.optString(String.valueOf(49)));//量比
            }
            if (json.has(String.valueOf(51))) {
                realtimeLongHS.averagePrice = TNumber.stringToNumber(json.optString(String.valueOf(51)));
            }
            if (json.has(String.valueOf(52))) {
                realtimeLongHS.dynamicPE = TNumber.stringToNumber(json.optString(String.valueOf(52)));//动态市盈率
            }
            if (json.has(String.valueOf(53))) {
                realtimeLongHS.staticPE = TNumber.stringToNumber(json.optString(String.valueOf(53)));//静态市盈率
            }

            if (json.has(String.valueOf(56))) {
                // betaValue and typeFlags (key "60") are stored as raw strings with no numeric
                // parsing.
                realtimeLongHS.betaValue = json.optString(String.valueOf(56));
            }

            if (json.has(String.valueOf(57))) {
                realtimeLongHS.cje = TNumber.stringToNumber(json.optString(String.valueOf(57)));//成交额
            }
            if (json.has(String.valueOf(58))) {
                realtimeLongHS.cjeGu = TNumber.stringToNumber(json.optString(String.valueOf(58)));
            }
            if (json.has(String.valueOf(59))) {
                realtimeLongHS.cjlGu = TNumber.stringToNumber(json.optString(String.valueOf(59)));
            }
            if (json.has(String.valueOf(60))) {//股票ABH标志
                realtimeLongHS.typeFlags = json.optString(String.valueOf(60));
            }
            if (json.has(String.valueOf(64))) {
                realtimeLongHS.dividendPE = TNumber.stringToNumber(json.optString(String.valueOf(64)));
            }
            // Level-2 parsing runs on every non-null push, after all plain fields, whichever keys
            // are present.
            StockDataParser.parseLevel2Hs(json, realtimeLongHS);
        }

        return realtimeLongHS;
    }

    /**
     * Default returns null without reading its arguments.
     */
    public HangqingStockData mergeHangqingData(HangqingStockData sdata, HangqingStockData deta_sdata, BaseStockData baseStockData, boolean delayUpdate) {//行情列表中要更新的数据
        return null;
    }

    /**
     * Default does nothing with load results.
     */
    public void onStockDataLoaded(StockDataCallCenter.GetStockDataCallback callback, BaseStockData stockData, int dataType, int requestId, boolean isSuc, int needLoadNextCount) {

    }

    /**
     * Default ignores data-change notifications.
     */
    public void onStockDataChanged(StockDataCallCenter.GetStockDataCallback callback, Object obj, boolean isSuc, int errorCode) {
    }

    /*默认不认为数据属于该股票，由子类判断*/
    protected boolean checkPushValid(Object obj, BaseStockData stockData) {
        // The base class rejects every push.
        return false;
    }

    /**
     * Reads key "40" and returns its first character. It falls back to 'O' when the key is absent
     * or its string is empty, so "T" gives 'T' and "" gives 'O'. A null jsonObject throws.
     */
    public char getStatusChar(JSONObject jsonObject) {//用来更新status的时候使用
        char status = 'O';//默认为O表示开盘状态
        String iStatus = jsonObject.optString(String.valueOf(40));
        if (!TextUtils.isEmpty(iStatus)) {
            status = iStatus.charAt(0);
        }
        return status;
    }

    public int requestStockData(BaseStockData stockData, StockRealtimeData realtimeData, int dataType, StockDataCallCenter.GetStockDataCallback callback) {
        // Returns the request id that cancelRequest later takes.
        return StockDataCallCenter.getInstance().requestStockData(stockData, realtimeData, dataType, callback);
    }

    public void cancelRequest(int reqId) {
        StockDataCallCenter.getInstance().cancelRequest(reqId);
    }

    /*两个时间的差距，单位是分钟*/
    protected int calcTimeDifference(TTime t1, TTime t2) {//除了行情列表和个股以外的其他界面用
        if (t1 == null || !(t1 instanceof TTime)) {
            return -1;
        }

        if (t2 == null || !(t2 instanceof TTime)) {
            return 1;
        }


        // With different hours, the hour gap is converted to minutes and the minute gap added. For
        // example, 09:50 against 10:10 gives -60+40 = -20.
        if (t1.hour > t2.hour) {
            return (t1.hour - t2.hour) * 60 + t1.minute - t2.minute;
        } else if (t1.hour < t2.hour) {
            return (t1.hour - t2.hour) * 60 + t1.minute - t2.minute;
        } else {
            // Hours and minutes both count, so 10:59 against 11:00 gives -1. Seconds are
            // ignored.
            if (t1.minute > t2.minute) {
                return t1.minute - t2.minute;
            } else if (t1.minute < t2.minute) {
                return t1.minute - t2.minute;
            } else {
                return 0;
            }
        }
    }

    /*修改最后一条分时线如果没有一条新的分时线产生，则把同一条分时线的时间相隔不超过1分钟。 */
    protected void updateLastMinuteLine(MinuteData minuteData, TTime hqTime, RealtimeLongHS realTimeData) {
        // Returns silently on a null realtime object, a null hqTime, null minute data, or an empty
        // or null line list, so a push that arrives before the minute chart has loaded changes
        // nothing.
        if (realTimeData == null || !(realTimeData instanceof RealtimeLongHS)) {
            return;
        }

        if (hqTime == null || !(hqTime instanceof TTime)) {
            return;
        }

        if (minuteData == null) {
            return;
        }

        final ArrayList<MinuteLine> minuteLines = minuteData.minuteLines;

        if (minuteLines == null) {
            return;
        }

        int count = minuteLines.size();
        if (count <= 0) {
            return;
        }

        // Only the last line is ever touched; new minute lines are not appended here.
        MinuteLine lineItem = minuteLines.get(count - 1);

        if (lineItem == null || !(lineItem instanceof MinuteLine)) {
            return;
        }

        // A distance of 0 or 1 means the push still falls in the last line's minute or the one
        // just after, so that line's price is overwritten. For example, with the line at 10:30, a
        // push at 10:31 gives 1 and updates it, while 10:32 gives 2 and is skipped. A negative
        // distance, including the -1 from a null createTime, also skips.
        int distance = calcTimeDifference(realTimeData.createTime, lineItem.time);
        if (distance >= 0 && distance < 2) {
            lineItem.price = realTimeData.latestPrice;
            // Statistics are recomputed only when the last line's price has just changed.
            updateMinuteStatistics(minuteData);
        }
    }

    /*更新分时图的最高最低均价 */
    private void updateMinuteStatistics(MinuteData minuteData) {
        if (minuteData == null) {
            return;
        }
        // Every line in the list is dereferenced below, so a null element or null price throws.
        ArrayList<MinuteLine> minuteLines = minuteData.minuteLines;
        if (minuteLines == null) {
            return;
        }
        int minuteLineSize = minuteLines.size();
        if (minuteLineSize <= 0) {
            return;
        }

        // High and low start from the last line's price before the scan over all lines. The loop
        // ends on the last index, so data again points at the last line when the results are
        // written.
        MinuteLine data = minuteLines.get(minuteLineSize - 1);
        double avePrice = 0;
        double maxPrice = data.price.doubleValue, minPrice = data.price.doubleValue;
        double totalAmount = 0, sumAmount = 0;

        for (int i = 0; i < minuteLineSize; i++) {
            data = minuteLines.get(i);
            totalAmount += data.bargainCount;
            // The average is volume-weighted. For example, prices 10 and 12 with counts 100 and
            // 300 give (1000+3600)/400 = 11.5.
            sumAmount += data.price.doubleValue * data.bargainCount;
            if (data.price.doubleValue >= maxPrice) {
                maxPrice = data.price.doubleValue;
            } else if (data.price.doubleValue <= minPrice) {
                minPrice = data.price.doubleValue;
            }
        }
        // With no volume at all the average is set to 0 rather than dividing by zero.
        if (totalAmount > 0) {
            avePrice = sumAmount / totalAmount;
        } else {
            avePrice = 0;
        }

        // The average is stored only on the last line, while high and low go to minuteData. All
        // three reuse the last price's lLength and rLength for their formatting.
        data.avgPrice = new TNumber(avePrice, data.price.lLength, data.price.rLength);
        minuteData.highPrice = new TNumber(maxPrice, data.price.lLength, data.price.rLength);
        minuteData.lowPrice = new TNumber(minPrice, data.price.lLength, data.price.rLength);
    }

}
