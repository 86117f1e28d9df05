/*
 * Merges one stock's push frame into an existing realtime quote in place. For each numeric key
 * present in the frame, one field of the quote is overwritten and the new value logged; absent
 * keys leave their fields as they were. Level-one bid and ask values go through parseFiveRecord,
 * and StockDataParser.parseLevel2Uk then gets the same frame and quote. The quote object passed in
 * is the one returned.
 */
package com.tencent.portfolio.websocket.push.uk;

import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.FiveRecordData;
import com.tencent.portfolio.stockpage.data.RealtimeLongUK;
import com.tencent.portfolio.stockpage.request.StockDataParser;

import org.json.JSONObject;

public class UKLevel2FrameParser {

    /**
     * stock and its code must be non-null, since they are read before jo is checked; with a null
     * jo the quote comes back unchanged. When jo is non-null, oldHq and its fiveRecordData must be
     * non-null too, as fields are written into them.
     */
    public static RealtimeLongUK mergeLevel2Frame(RealtimeLongUK oldHq, JSONObject jo, BaseStockData stock) {

        // The code text is used here only in log messages; in convertPush the frame was already
        // picked out by this same key.
        String market = stock.mStockCode.toString(12);
        QLog.e("HkLevelTwoDataPush", "要merge数据的股票代码为：" + market);

        if (jo != null) {
            if (jo.has(String.valueOf(3))) {
                // A present key always replaces a TNumber field with whatever stringToNumber
                // builds from its text. The double fields below differ: they fall back to their
                // old values.
                oldHq.latestPrice = TNumber.stringToNumber(jo.optString(String.valueOf(3)));
                QLog.e("HkLevelTwoDataPush", market + "的最新价格价格为：" + oldHq.latestPrice);
            }
            if (jo.has(String.valueOf(4))) {
                oldHq.cqYesterday = TNumber.stringToNumber(jo.optString(String.valueOf(4)));
                QLog.e("HkLevelTwoDataPush", market + "的昨收盘的价格为：" + oldHq.cqYesterday);
            }
            if (jo.has(String.valueOf(5))) {
                oldHq.cqToday = TNumber.stringToNumber(jo.optString(String.valueOf(5)));
                QLog.e("HkLevelTwoDataPush", market + "的今开盘的价格为：" + oldHq.cqToday);
            }

            if (jo.has(String.valueOf(6))) {
                // Volume and the outer and inner counts keep their old value when the pushed one
                // is empty or not a number.
                oldHq.totalBargain = TPDouble.parseDouble(jo.optString(String.valueOf(6)), oldHq.totalBargain);
                QLog.e("HkLevelTwoDataPush", market + "的总成交量为：" + oldHq.totalBargain);
            }
            if (jo.has(String.valueOf(7))) {
                oldHq.outQ = TPDouble.parseDouble(jo.optString(String.valueOf(7)), oldHq.outQ);
                QLog.e("HkLevelTwoDataPush", market + "的外盘为：" + oldHq.outQ);
            }
            if (jo.has(String.valueOf(8))) {
                oldHq.inQ = TPDouble.parseDouble(jo.optString(String.valueOf(8)), oldHq.inQ);
                QLog.e("HkLevelTwoDataPush", market + "的内盘为：" + oldHq.inQ);
            }
            /* 盘口 */
            oldHq.fiveRecordData = parseFiveRecord(jo, oldHq.fiveRecordData);

            //属于RealtimeLongUk的数据
            if (jo.has(String.valueOf(30))) {
                // This createTime is what diffMinutes later compares with the last minute line to
                // decide between appending and updating.
                oldHq.createTime = TTime.stringToDate(jo.optString(String.valueOf(30)), 126);
                QLog.e("HkLevelTwoDataPush", market + "的时间戳发生了变化");
            }
            if (jo.has(String.valueOf(31))) {
                oldHq.priceUD = TNumber.stringToNumber(jo.optString(String.valueOf(31)));
                QLog.e("HkLevelTwoDataPush", market + "的价格涨跌为：" + oldHq.priceUD);
            }
            if (jo.has(String.valueOf(32))) {
                oldHq.priceUDPercent = TNumber.stringToNumber(jo.optString(String.valueOf(32)));
                QLog.e("HkLevelTwoDataPush", market + "的涨跌幅度为：" + oldHq.priceUDPercent);
            }
            if (jo.has(String.valueOf(33))) {
                oldHq.highestPrice = TNumber.stringToNumber(jo.optString(String.valueOf(33)));
                QLog.e("HkLevelTwoDataPush", market + "的最高价为：" + oldHq.highestPrice);
            }
            if (jo.has(String.valueOf(34))) {
                oldHq.lowestPrice = TNumber.stringToNumber(jo.optString(String.valueOf(34)));
                QLog.e("HkLevelTwoDataPush", market + "的最低价为：" + oldHq.lowestPrice);
            }

            if (jo.has(String.valueOf(35))) {
                // Currency, dRRatio and the English name are kept as raw text, not parsed.
                oldHq.currency = jo.optString(String.valueOf(35));
                QLog.e("HkLevelTwoDataPush", market + "货币单位为：" + oldHq.currency);
            }
            if (jo.has(String.valueOf(36))) {
                // This count is parsed as a double and keeps its old value on text that is not a
                // number.
                oldHq.bargainCount = TPDouble.parseDouble(jo.optString(String.valueOf(36)), oldHq.bargainCount);
                QLog.e("HkLevelTwoDataPush", market + "成交数量为：" + oldHq.bargainCount);
            }
            if (jo.has(String.valueOf(37))) {
                oldHq.bargainMoney = TNumber.stringToNumber(jo.optString(String.valueOf(37)));
                QLog.e("HkLevelTwoDataPush", market + "成交金额为：" + oldHq.bargainMoney);
            }
            if (jo.has(String.valueOf(38))) {
                oldHq.changedRate = TNumber.stringToNumber(jo.optString(String.valueOf(38)));
                QLog.e("HkLevelTwoDataPush", market + "换手率为：" + oldHq.changedRate);
            }
            if (jo.has(String.valueOf(39))) {
                oldHq.marketRate = TNumber.stringToNumber(jo.optString(String.valueOf(39)));
                QLog.e("HkLevelTwoDataPush", market + "市盈率为：" + oldHq.marketRate);
            }
            if (jo.has(String.valueOf(40))) {
                // Only the first character of the value is kept, and an empty value becomes 'O'.
                oldHq.stockStatus = parseStockStatus(jo);
                QLog.e("HkLevelTwoDataPush", market + "股票状态为：" + oldHq.stockStatus);
            }
            if (jo.has(String.valueOf(41))) {
                oldHq.marketRateStatic = TNumber.stringToNumber(jo.optString(String.valueOf(41)));
                QLog.e("HkLevelTwoDataPush", market + "静态市盈率为：" + oldHq.marketRateStatic);
            }
            if (jo.has(String.valueOf(42))) {
                oldHq.dRRatio = jo.optString(String.valueOf(42));
                QLog.e("HkLevelTwoDataPush", market + "drRation为：" + oldHq.dRRatio);
            }
            if (jo.has(String.valueOf(43))) {
                oldHq.swingDay = TNumber.stringToNumber(jo.optString(String.valueOf(43)));
                QLog.e("HkLevelTwoDataPush", market + "当天振幅为：" + oldHq.swingDay);
            }
            if (jo.has(String.valueOf(44))) {
                oldHq.circulatMC = TNumber.stringToNumber(jo.optString(String.valueOf(44)));
                QLog.e("HkLevelTwoDataPush", market + "流通市值为：" + oldHq.circulatMC);
            }
            if (jo.has(String.valueOf(45))) {
                oldHq.totalMC = TNumber.stringToNumber(jo.optString(String.valueOf(45)));
                QLog.e("HkLevelTwoDataPush", market + "总市值为：" + oldHq.totalMC);
            }
            if (jo.has(String.valueOf(46))) {
                oldHq.englishName = jo.optString(String.valueOf(46));
                QLog.e("HkLevelTwoDataPush", market + "英文名称为：" + oldHq.englishName);
            }
            if (jo.has(String.valueOf(47))) {
                oldHq.profitPerOne = TNumber.stringToNumber(jo.optString(String.valueOf(47)));
                QLog.e("HkLevelTwoDataPush", market + "每股收益为：" + oldHq.profitPerOne);
            }
            if (jo.has(String.valueOf(48))) {
                oldHq.highestPricePerYear = TNumber.stringToNumber(jo.optString(String.valueOf(48)));
                QLog.e("HkLevelTwoDataPush", market + "52周最高为：" + oldHq.highestPricePerYear);
            }
            if (jo.has(String.valueOf(49))) {
                oldHq.lowestPricePerYear = TNumber.stringToNumber(jo.optString(String.valueOf(49)));
                QLog.e("HkLevelTwoDataPush", market + "52周最低为：" + oldHq.lowestPricePerYear);
            }
            if (jo.has(String.valueOf(50))) {
                oldHq.priceChange = TNumber.stringToNumber(jo.optString(String.valueOf(50)));
                QLog.e("HkLevelTwoDataPush", market + "价格变动为：" + oldHq.priceChange);
            }
            if (jo.has(String.valueOf(51))) {
                oldHq.maketPE = TNumber.stringToNumber(jo.optString(String.valueOf(51)));
                QLog.e("HkLevelTwoDataPush", market + "市净率为：" + oldHq.maketPE);
            }
            if (jo.has(String.valueOf(52))) {
                oldHq.dividendPE = TNumber.stringToNumber(jo.optString(String.valueOf(52)));
                QLog.e("HkLevelTwoDataPush", market + "股息率为：" + oldHq.dividendPE);
            }
            // Called last and only for a non-null frame, so any field it also sets wins over the
            // values written above.
            StockDataParser.parseLevel2Uk(jo, oldHq);
        }
        // The same object that came in, so callers may store it back or ignore the return.
        return oldHq;
    }

    /**
     * jo must be non-null; the same rule as getStockStatus in BaseUkStockPushAgent.
     */
    public static char parseStockStatus(JSONObject jo){
        String status  = jo.optString(String.valueOf(40));
        if (!TextUtils.isEmpty(status)){
            return status.charAt(0);
        }
        return 'O';
    }

    /**
     * Writes up to four fields, from keys 9, 10, 19 and 20, into the given record and returns it.
     * The record must be non-null when any of those keys is present; fields for other keys are
     * left alone.
     */
    public static FiveRecordData parseFiveRecord(JSONObject jo, FiveRecordData oldFiveHshqUSs) {
        if (jo.has(String.valueOf(9))) {
            oldFiveHshqUSs.fBuy1 = TNumber.stringToNumber(jo.optString(String.valueOf(9)));
        }
        if (jo.has(String.valueOf(10))) {
            oldFiveHshqUSs.nBuy1 = TNumber.stringToNumber(jo.optString(String.valueOf(10)));
        }
        if (jo.has(String.valueOf(19))) {
            oldFiveHshqUSs.fSale1 = TNumber.stringToNumber(jo.optString(String.valueOf(19)));
        }
        if (jo.has(String.valueOf(20))) {
            oldFiveHshqUSs.nSale1 = TNumber.stringToNumber(jo.optString(String.valueOf(20)));
        }
        return oldFiveHshqUSs;
    }
}
