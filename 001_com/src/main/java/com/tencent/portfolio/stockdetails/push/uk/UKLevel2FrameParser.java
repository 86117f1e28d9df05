/*
 * Applies one UK Level-2 push frame to an existing RealtimeLongUK in place. The frame is a
 * JSONObject whose keys are field numbers written as decimal strings, and each field is
 * overwritten only when its key is present, so a frame with a few keys leaves every other field as
 * it was. parseFrame walks the keys in numeric order. It hands the best bid and ask (keys 9, 10,
 * 19, 20) to parseFiveRecord and the status (key 40) to parseStockStatus, then passes the same
 * frame and object to StockDataParser.parseLevel2Uk. The objects passed in are mutated and
 * returned as themselves, so any value needed from before the frame, such as createTime, must be
 * read before the call.
 */
package com.tencent.portfolio.stockdetails.push.uk;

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

/**
 * 将英股Level2推送帧合并到实时行情数据中，帧的key为字段序号（3 最新价, 4 昨收, 5 今开, ... 52 股息率）
 */
public class UKLevel2FrameParser {

    /**
     * Returns realTimeData itself after the merge. mStockData and its mStockCode are read on every
     * call, even for a null frame. realTimeData and its fiveRecordData are dereferenced whenever
     * the frame is non-null.
     */
    public static RealtimeLongUK parseFrame(RealtimeLongUK realTimeData, JSONObject fJsonObj,
                                            BaseStockData mStockData ) {
        // The code string serves only as a prefix in the log lines below.
        String stockCode = mStockData.mStockCode.toString(12);
        QLog.e("HkLevelTwoDataPush", "要merge数据的股票代码为：" + stockCode);
        // A null frame leaves the data unchanged and also skips the StockDataParser step at the
        // end.
        if (fJsonObj == null){
            return realTimeData;
        }
        //最新价
        if (fJsonObj.has(Integer.toString(3))){
            // Every field follows the same pattern: has() gates the write, so an absent key keeps
            // the old value while a present key always overwrites it, whatever text it holds. For
            // example, a frame {"3":"101.5","33":"102"} changes only latestPrice and highestPrice.
            realTimeData.latestPrice = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(3)));
            QLog.e("HkLevelTwoDataPush", stockCode + "的最新价格价格为：" + realTimeData.latestPrice);
        }
        //昨收
        if (fJsonObj.has(Integer.toString(4))){
            realTimeData.cqYesterday = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(4)));
            QLog.e("HkLevelTwoDataPush", stockCode + "的昨收盘的价格为：" + realTimeData.cqYesterday);
        }
        //今开
        if (fJsonObj.has(Integer.toString(5))){
            realTimeData.cqToday = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(5)));
            QLog.e("HkLevelTwoDataPush", stockCode + "的今开盘的价格为：" + realTimeData.cqToday);
        }
        //总成交量
        if (fJsonObj.has(Integer.toString(6))){
            // Volume-type fields use Double.parseDouble; an empty or non-numeric value under
            // keys 6, 7, 8 or 36 leaves the previous value of that field.
            realTimeData.totalBargain = TPDouble.parseDouble(fJsonObj.optString(Integer.toString(6)), realTimeData.totalBargain);
            QLog.e("HkLevelTwoDataPush", stockCode + "的总成交量为：" + realTimeData.totalBargain);
        }

        //外盘
        if (fJsonObj.has(Integer.toString(7))){
            realTimeData.outQ = TPDouble.parseDouble(fJsonObj.optString(Integer.toString(7)), realTimeData.outQ);
            QLog.e("HkLevelTwoDataPush", stockCode + "的外盘为：" + realTimeData.outQ);
        }

        //内盘
        if (fJsonObj.has(Integer.toString(8))){
            realTimeData.inQ = TPDouble.parseDouble(fJsonObj.optString(Integer.toString(8)), realTimeData.inQ);
            QLog.e("HkLevelTwoDataPush", stockCode + "的内盘为：" + realTimeData.inQ);
        }

        //五档信息
        realTimeData.fiveRecordData = parseFiveRecord(fJsonObj, realTimeData.fiveRecordData);

        //更新时间
        if (fJsonObj.has(Integer.toString(30))){
            // From here on the earlier createTime can no longer be reached through realTimeData,
            // so any comparison against the pre-frame time needs a reference taken before this
            // method runs.
            realTimeData.createTime = TTime.stringToDate(fJsonObj.optString(Integer.toString(30)), 126);
            QLog.e("HkLevelTwoDataPush", stockCode + "的时间戳发生了变化");
        }

        //涨跌金额
        if (fJsonObj.has(Integer.toString(31))){
            realTimeData.priceUD = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(31)));
            QLog.e("HkLevelTwoDataPush", stockCode + "的价格涨跌为：" + realTimeData.priceUD);
        }
        //涨跌幅度
        if (fJsonObj.has(Integer.toString(32))){
            realTimeData.priceUDPercent = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(32)));
            QLog.e("HkLevelTwoDataPush", stockCode + "的涨跌幅度为：" + realTimeData.priceUDPercent);
        }
        //最高价
        if (fJsonObj.has(Integer.toString(33))){
            realTimeData.highestPrice = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(33)));
            QLog.e("HkLevelTwoDataPush", stockCode + "的最高价为：" + realTimeData.highestPrice);
        }
        //最低价
        if (fJsonObj.has(Integer.toString(34))){
            realTimeData.lowestPrice = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(34)));
            QLog.e("HkLevelTwoDataPush", stockCode + "的最低价为：" + realTimeData.lowestPrice);
        }
        //货币单位
        if (fJsonObj.has(Integer.toString(35))){
            // Currency here, dRRatio (key 42) and englishName (key 46) are copied as raw text with
            // no numeric conversion.
            realTimeData.currency = fJsonObj.optString(Integer.toString(35));
            QLog.e("HkLevelTwoDataPush", stockCode + "货币单位为：" + realTimeData.currency);
        }

        //成交数量
        if (fJsonObj.has(Integer.toString(36))){
            realTimeData.bargainCount = TPDouble.parseDouble(fJsonObj.optString(Integer.toString(36)), realTimeData.bargainCount);
            QLog.e("HkLevelTwoDataPush", stockCode + "成交数量为：" + realTimeData.bargainCount);
        }

        //成交金额
        if (fJsonObj.has(Integer.toString(37))){
            realTimeData.bargainMoney = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(37)));
            QLog.e("HkLevelTwoDataPush", stockCode + "成交金额为：" + realTimeData.bargainMoney);
        }

        //换手率
        if (fJsonObj.has(Integer.toString(38))){
            realTimeData.changedRate = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(38)));
            QLog.e("HkLevelTwoDataPush", stockCode + "换手率为：" + realTimeData.changedRate);
        }

        //市盈率
        if (fJsonObj.has(Integer.toString(39))){
            realTimeData.marketRate = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(39)));
            QLog.e("HkLevelTwoDataPush", stockCode + "市盈率为：" + realTimeData.marketRate);
        }


        //股票状态为：stockStatus
        if (fJsonObj.has(Integer.toString(40))){
            // parseStockStatus reads key 40 again, and only the first character of the value is
            // kept.
            realTimeData.stockStatus = parseStockStatus(fJsonObj);
            QLog.e("HkLevelTwoDataPush", stockCode + "股票状态为：" + realTimeData.stockStatus);
        }


        //市盈率 - 静态
        if (fJsonObj.has(Integer.toString(41))){
            realTimeData.marketRateStatic = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(41)));
            QLog.e("HkLevelTwoDataPush", stockCode + "静态市盈率为：" + realTimeData.marketRateStatic);
        }

        //dRRatio
        if (fJsonObj.has(Integer.toString(42))){

            realTimeData.dRRatio = fJsonObj.optString(Integer.toString(42));
            QLog.e("HkLevelTwoDataPush", stockCode + "drRation为：" + realTimeData.dRRatio);
        }

        //当天振幅 - swingDay
        if (fJsonObj.has(Integer.toString(43))){
            realTimeData.swingDay = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(43)));
            QLog.e("HkLevelTwoDataPush", stockCode + "当天振幅为：" + realTimeData.swingDay);
        }

        //流通市值
        if (fJsonObj.has(Integer.toString(44))){
            realTimeData.circulatMC = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(44)));
            QLog.e("HkLevelTwoDataPush", stockCode + "流通市值为：" + realTimeData.circulatMC);
        }

        //总市值
        if (fJsonObj.has(Integer.toString(45))){
            realTimeData.totalMC = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(45)));
            QLog.e("HkLevelTwoDataPush", stockCode + "总市值为：" + realTimeData.totalMC);
        }

        //英文名称 - englishName
        if (fJsonObj.has(Integer.toString(46))){
            realTimeData.englishName = fJsonObj.optString(Integer.toString(46));
            QLog.e("HkLevelTwoDataPush", stockCode + "英文名称为：" + realTimeData.englishName);
        }

        //每股收益 - profitPerOne
        if (fJsonObj.has(Integer.toString(47))){
            realTimeData.profitPerOne = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(47)));
            QLog.e("HkLevelTwoDataPush", stockCode + "每股收益为：" + realTimeData.profitPerOne);
        }

        //52周最高 - highestPricePerYear
        if (fJsonObj.has(Integer.toString(48))){
            realTimeData.highestPricePerYear = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(48)));
            QLog.e("HkLevelTwoDataPush", stockCode + "52周最高为：" + realTimeData.highestPricePerYear);
        }

        //52周最低 - lowestPricePerYear
        if (fJsonObj.has(Integer.toString(49))){
            realTimeData.lowestPricePerYear = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(49)));
            QLog.e("HkLevelTwoDataPush", stockCode + "52周最低为：" + realTimeData.lowestPricePerYear);
        }

        //价格变动 - priceChange
        if (fJsonObj.has(Integer.toString(50))){
            realTimeData.priceChange = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(50)));
            QLog.e("HkLevelTwoDataPush", stockCode + "价格变动为：" + realTimeData.priceChange);
        }

        //市净率 - maketPE
        if (fJsonObj.has(Integer.toString(51))){
            realTimeData.maketPE = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(51)));
            QLog.e("HkLevelTwoDataPush", stockCode + "市净率为：" + realTimeData.maketPE);
        }

        //股息率 - dividendPE
        if (fJsonObj.has(Integer.toString(52))){
            realTimeData.dividendPE = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(52)));
            QLog.e("HkLevelTwoDataPush", stockCode + "股息率为：" + realTimeData.dividendPE);
        }

        //其余字段交由StockDataParser解析
        StockDataParser.parseLevel2Uk(fJsonObj, realTimeData);

        // The return value is the instance passed in, so callers may assign it back or ignore it
        // with the same effect.
        return realTimeData;
    }


    /**
     * Returns the first character of the key-40 value, or 'O' when the key is missing or its value
     * is empty; for example "AB" gives 'A'. When called directly it does not require key 40,
     * whereas parseFrame calls it only after has() succeeds.
     */
    public static char parseStockStatus(JSONObject fJsonObj){
        char stockStatus = 'O';
        String str = fJsonObj.optString(String.valueOf(40));
        if (!TextUtils.isEmpty(str)) {
            stockStatus = str.charAt(0);
        }
        return stockStatus;
    }


    /**
     * 读取买一、卖一的价格和数量
     */
    public static FiveRecordData parseFiveRecord(JSONObject fJsonObj,FiveRecordData fiveRecordData) {
        // Only the first level of the book is touched. Keys 9 and 10 set the bid-one price and
        // size, and keys 19 and 20 set the ask-one price and size. Each is handled on its own, so
        // a frame with only key 19 moves just fSale1. fiveRecordData must be non-null; it is
        // changed in place and returned.
        if (fJsonObj.has(Integer.toString(9))){
            fiveRecordData.fBuy1 = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(9)));
        }

        if (fJsonObj.has(Integer.toString(10))){
            fiveRecordData.nBuy1 = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(10)));
        }
        if (fJsonObj.has(Integer.toString(19))){
            fiveRecordData.fSale1 = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(19)));
        }
        if (fJsonObj.has(Integer.toString(20))){
            fiveRecordData.nSale1 = TNumber.stringToNumber(fJsonObj.optString(Integer.toString(20)));
        }
        return fiveRecordData;
    }
}
