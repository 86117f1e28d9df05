/*
 * Shared base for fund page push agents. Its default mergeStockData returns null, isSameStock
 * returns false and both notify methods do nothing, so subclasses override these to handle their
 * own model type. findStockJson picks the current stock's entry from a push batch keyed by its
 * code string, and mergeRealtimeData and parseFiveRecord copy the numbered keys of that entry onto
 * the held quote and order-book objects in place. updateLastMinuteLine then re-prices the chart's
 * last minute line and, through updateMinuteStats, recomputes the series high, low and average.
 * requestFundData and cancelFundRequest delegate to the FundDataCallCenter singleton.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail.fund;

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
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataParser;

import org.json.JSONObject;

/**
 * 主动请求页面推送代理
 */

public abstract class FundPagePushAgent implements IPushAgent {

    /**
     * Returning null means neither copy is kept, which is what an agent that does not override
     * this yields.
     */
    public HangqingStockData mergeStockData(HangqingStockData oldData
                                            , HangqingStockData newData
                                            , BaseStockData supportStockData
                                            , boolean isAll) {
        return null;
    }

    /**
     * Because this returns false, a subclass that does not override it rejects every data object
     * in the checks it makes through isSameStock.
     */
    protected boolean isSameStock(Object data, BaseStockData supportStockData) {
        return false;
    }

    public void notifyFundDataFailed(FundDataCallCenter.GetFundDataCallback mCallback
                                     , BaseStockData mStockData
                                     , int viewId
                                     , int errorCode
                                     , boolean isPassive
                                     , int queueId) {
    }

    public void notifyFundDataComplete(FundDataCallCenter.GetFundDataCallback mCallback
                                       , Object data
                                       , int Id
                                       , boolean isCache) {
    }

    /** 根据推送数据找到对应股票数据
     * return 返回对应股票的数据元祖json字典
     */
    public JSONObject findStockJson(RealtimeLongHS oRealtimeData
                                       , JSONObject mData
                                       , BaseStockData supportStockData) {
        // Null is returned when any argument is null, when the batch lacks the key, or when the
        // value under the key is not a JSON object. An exception while building the key, such as a
        // null stock code, is caught, logged, and also yields null.
        if ((null != oRealtimeData) && (null != mData) && (null != supportStockData)) {
            try {
                String stockKey = supportStockData.mStockCode.toString(12);
                // 检查推送数据是否包含指定的股票数据
                if (stockKey != null && mData.has(stockKey)) {
                    return mData.optJSONObject(stockKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 将最新的数据merge到实时数据的model上
     */
    public RealtimeLongHS mergeRealtimeData(RealtimeLongHS mRealtimeData
                                               , JSONObject stockJson, BaseStockData mStockData){
        // Both convertPush overrides call this only after isSameStock has confirmed that this code
        // is non-null, and this line relies on that.
        String locString=mStockData.mStockCode.toString(12);
        QLog.e("pushMarketTest","要merge数据的股票代码为："+locString);
        // Each field changes only when its key is present, so a partial push keeps the earlier
        // values of the missing fields. The passed object is changed and returned, not copied.
        if (null != stockJson) {
            if (stockJson.has(String.valueOf(3))) {
                // Price-like fields go through TNumber.stringToNumber. Keys 6, 7, 8 and 36 use
                // TPDouble.parseDouble with the current value as the fallback.
                mRealtimeData.latestPrice = TNumber.stringToNumber(
                        stockJson.optString(String.valueOf(3)));

                QLog.e("pushMarketTest",locString+"的最新价格价格为："+mRealtimeData.latestPrice);
            }

            if (stockJson.has(String.valueOf(4))) {
                mRealtimeData.cqYesterday = TNumber.stringToNumber(
                        stockJson.optString(String.valueOf(4)));
                QLog.e("pushMarketTest",locString+"的昨收盘的价格为："+mRealtimeData.cqYesterday);
            }

            if (stockJson.has(String.valueOf(5))) {
                mRealtimeData.cqToday = TNumber.stringToNumber(
                        stockJson.optString(String.valueOf(5)));
                QLog.e("pushMarketTest",locString+"的今开盘的价格为："+mRealtimeData.cqToday);
            }

            if (stockJson.has(String.valueOf(6))) {
                // An empty or non-numeric string, which optString yields for non-string values,
                // keeps the field's old value.
                mRealtimeData.totalBargain = TPDouble.parseDouble(
                        stockJson.optString(String.valueOf(6)), mRealtimeData.totalBargain);
                QLog.e("pushMarketTest",locString+"的总成交量为："+mRealtimeData.totalBargain);
            }

            if (stockJson.has(String.valueOf(7))) {//7
                mRealtimeData.outQ = TPDouble.parseDouble(
                        stockJson.optString(String.valueOf(7)), mRealtimeData.outQ);

                QLog.e("pushMarketTest",locString+"的外盘为："+mRealtimeData.outQ);
            }

            if (stockJson.has(String.valueOf(8))) {//8
                mRealtimeData.inQ = TPDouble.parseDouble(
                        stockJson.optString(String.valueOf(8)), mRealtimeData.inQ);

                QLog.e("pushMarketTest",locString+"的内盘为："+mRealtimeData.inQ);
            }

            // Keys 9–28 are merged into the existing FiveRecordData in place. That object must be
            // non-null, because parseFiveRecord writes into it directly.
            mRealtimeData.fiveRecordData = FundPagePushAgent.parseFiveRecord(stockJson,mRealtimeData.fiveRecordData);

            // 字段29只做检查，不赋值
            stockJson.has(String.valueOf(29));

            if (stockJson.has(String.valueOf(30))) {
                // createTime changes only when key "30" is present. Both merges and the
                // minute-line window compare this time, so a push without it keeps the earlier
                // timestamp.
                mRealtimeData.createTime = TTime.stringToDate(
                        stockJson.optString(String.valueOf(30))
                        , 126);
                QLog.e("pushMarketTest",locString+"的时间戳发生了变化");
            }

            if (stockJson.has(String.valueOf(31))) {
                mRealtimeData.priceUD = TNumber.stringToNumber(
                        stockJson.optString(String.valueOf(31)));
                QLog.e("pushMarketTest",locString+"的价格涨跌为："+mRealtimeData.priceUD);
            }

            if (stockJson.has(String.valueOf(32))) {
                mRealtimeData.priceUDPercent = TNumber.stringToNumber(
                        stockJson.optString(String.valueOf(32)));
                QLog.e("pushMarketTest",locString+"的涨跌幅度为："+mRealtimeData.priceUDPercent);
            }

            if (stockJson.has(String.valueOf(33))) {
                mRealtimeData.highestPrice = TNumber.stringToNumber(
                        stockJson.optString(String.valueOf(33)));
                QLog.e("pushMarketTest",locString+"的最高价为："+mRealtimeData.highestPrice);
            }

            if (stockJson.has(String.valueOf(34))) {
                mRealtimeData.lowestPrice = TNumber.stringToNumber(
                        stockJson.optString(String.valueOf(34)));
                QLog.e("pushMarketTest",locString+"的最低价为："+mRealtimeData.lowestPrice);
            }

            if (stockJson.has(String.valueOf(36))) {
                mRealtimeData.bargainCount = TPDouble.parseDouble(
                        stockJson.optString(String.valueOf(36)), mRealtimeData.bargainCount);
                QLog.e("pushMarketTest",locString+"成交数量为："+mRealtimeData.bargainCount);
            }

            if (stockJson.has(String.valueOf(37))) {
                mRealtimeData.bargainMoney = TNumber.stringToNumber(
                        stockJson.optString(String.valueOf(37)));
                QLog.e("pushMarketTest",locString+"成交金额为："+mRealtimeData.bargainMoney);
            }

            if (stockJson.has(String.valueOf(38))) {
                mRealtimeData.changedRate = TNumber.stringToNumber(
                        stockJson.optString(String.valueOf(38)));
                QLog.e("pushMarketTest",locString+"换手率为："+mRealtimeData.changedRate);
            }

            if (stockJson.has(String.valueOf(39))) {
                mRealtimeData.marketRate = TNumber.stringToNumber(
                        stockJson.optString(String.valueOf(39)));
                QLog.e("pushMarketTest",locString+"市盈率为："+mRealtimeData.marketRate);
            }

            if (stockJson.has(String.valueOf(41))) {
                mRealtimeData.highestPriceDay = TNumber.stringToNumber(
                        stockJson.optString(String.valueOf(41)));
                QLog.e("pushMarketTest",locString+"当天最高价为："+mRealtimeData.highestPriceDay);
            }

            if (stockJson.has(String.valueOf(42))) {
                mRealtimeData.lowestPriceDay = TNumber.stringToNumber(
                        stockJson.optString(String.valueOf(42)));
                QLog.e("pushMarketTest",locString+"当天最低价为："+mRealtimeData.lowestPriceDay);
            }

            if (stockJson.has(String.valueOf(43))) {
                mRealtimeData.swingDay = TNumber.stringToNumber(
                        stockJson.optString(String.valueOf(43)));
                QLog.e("pushMarketTest",locString+"当天振幅为："+mRealtimeData.swingDay);
            }

            if (stockJson.has(String.valueOf(44))) {
                mRealtimeData.circulatMC = TNumber.stringToNumber(stockJson.optString(
                        String.valueOf(44)));
                        QLog.e("pushMarketTest",locString+"流通市值为："+mRealtimeData.circulatMC);
            }

            if (stockJson.has(String.valueOf(45))) {
                mRealtimeData.totalMC = TNumber.stringToNumber(stockJson.optString(
                        String.valueOf(45)));
                QLog.e("pushMarketTest",locString+"成交金额为："+mRealtimeData.totalMC);
            }

            // Level-2 fields are read from the same entry by StockDataParser after the numbered
            // keys.
            StockDataParser.parseLevel2Hs(stockJson, mRealtimeData);
        }
        return mRealtimeData;
    }

    /**
     * Odd keys go to the f fields and even keys to the n fields, buy levels first and then sale
     * levels. For example, 9 goes to fBuy1, 10 to nBuy1, 19 to fSale1 and 28 to nSale5. Absent
     * keys leave their fields as they were.
     */
    public static FiveRecordData parseFiveRecord(JSONObject object, FiveRecordData fiveRecordData) {
        if (object.has(String.valueOf(9))) {
            fiveRecordData.fBuy1 = TNumber.stringToNumber(object.optString(String.valueOf(9)));
        }
        if (object.has(String.valueOf(10))) {
            fiveRecordData.nBuy1 = TNumber.stringToNumber(object.optString(String.valueOf(10)));
        }
        if (object.has(String.valueOf(11))) {
            fiveRecordData.fBuy2 = TNumber.stringToNumber(object.optString(String.valueOf(11)));
        }
        if (object.has(String.valueOf(12))) {
            fiveRecordData.nBuy2 = TNumber.stringToNumber(object.optString(String.valueOf(12)));
        }
        if (object.has(String.valueOf(13))) {
            fiveRecordData.fBuy3 = TNumber.stringToNumber(object.optString(String.valueOf(13)));
        }
        if (object.has(String.valueOf(14))) {
            fiveRecordData.nBuy3 = TNumber.stringToNumber(object.optString(String.valueOf(14)));
        }
        if (object.has(String.valueOf(15))) {
            fiveRecordData.fBuy4 = TNumber.stringToNumber(object.optString(String.valueOf(15)));
        }
        if (object.has(String.valueOf(16))) {
            fiveRecordData.nBuy4 = TNumber.stringToNumber(object.optString(String.valueOf(16)));
        }
        if (object.has(String.valueOf(17))) {
            fiveRecordData.fBuy5 = TNumber.stringToNumber(object.optString(String.valueOf(17)));
        }
        if (object.has(String.valueOf(18))) {
            fiveRecordData.nBuy5 = TNumber.stringToNumber(object.optString(String.valueOf(18)));
        }
        if (object.has(String.valueOf(19))) {
            fiveRecordData.fSale1 = TNumber.stringToNumber(object.optString(String.valueOf(19)));
        }
        if (object.has(String.valueOf(20))) {
            fiveRecordData.nSale1 = TNumber.stringToNumber(object.optString(String.valueOf(20)));
        }
        if (object.has(String.valueOf(21))) {
            fiveRecordData.fSale2 = TNumber.stringToNumber(object.optString(String.valueOf(21)));
        }
        if (object.has(String.valueOf(22))) {
            fiveRecordData.nSale2 = TNumber.stringToNumber(object.optString(String.valueOf(22)));
        }
        if (object.has(String.valueOf(23))) {
            fiveRecordData.fSale3 = TNumber.stringToNumber(object.optString(String.valueOf(23)));
        }
        if (object.has(String.valueOf(24))) {
            fiveRecordData.nSale3 = TNumber.stringToNumber(object.optString(String.valueOf(24)));
        }
        if (object.has(String.valueOf(25))) {
            fiveRecordData.fSale4 = TNumber.stringToNumber(object.optString(String.valueOf(25)));
        }
        if (object.has(String.valueOf(26))) {
            fiveRecordData.nSale4 = TNumber.stringToNumber(object.optString(String.valueOf(26)));
        }
        if (object.has(String.valueOf(27))) {
            fiveRecordData.fSale5 = TNumber.stringToNumber(object.optString(String.valueOf(27)));
        }
        if (object.has(String.valueOf(28))) {
            fiveRecordData.nSale5 = TNumber.stringToNumber(object.optString(String.valueOf(28)));
        }

        return fiveRecordData;
    }

    /** 从返回的json中获取股票状态
     */
    public char getStockStatus(JSONObject mJson) {
        // optString gives an empty string for a missing key, which maps to 'O'. Otherwise only the
        // first character is kept, so "T1" becomes 'T'.
        String status = mJson.optString(String.valueOf(40));
        return !TextUtils.isEmpty(status) ? status.charAt(0) : 'O';
    }

    /** 主动请求基金页面数据数据
     */
    public int requestFundData(BaseStockData mStockData
                                  , StockRealtimeData mRealtimeData
                                  , int viewId
                                  , FundDataCallCenter.GetFundDataCallback mCallback) {
        // The result of startRequest is returned unchanged.
        return FundDataCallCenter.getInstance().startRequest(mStockData
                , mRealtimeData
                , viewId
                , mCallback);
    }

    /** 取消基金页面数据请求
     * @param viewId 基金页面功能模块代表的id
     */
    public void cancelFundRequest(int viewId) {
        FundDataCallCenter.getInstance().cancelRequest(viewId);
    }

    /**
     *  t1 大于 t2， return >0; t1 等于 t2 return 0;t1 小于 t2 return <0;
     */
    protected int compareTime(TTime t1, TTime t2) {
        // A null t1 gives -1 even when t2 is also null, and a null t2 gives 1. Only the hour and
        // minute are compared, and the date is ignored.
        if (null == t1 || !(t1 instanceof TTime)) {
            return -1;
        } else if (null == t2 || !(t2 instanceof TTime)) {
            return 1;
        }
        // The difference is in minutes. For example 10:05 vs 09:58 gives (10−9)*60 + 5 − 58 = 7,
        // because the minutes are counted even when the hours differ.
        if (t1.hour > t2.hour) {
            return (t1.hour - t2.hour) * 60 + t1.minute - t2.minute;
        }
        else if (t1.hour < t2.hour) {
            return (t1.hour - t2.hour) * 60 + t1.minute - t2.minute;
        } else if (t1.minute > t2.minute) {
            return t1.minute - t2.minute;
        } else if (t1.minute < t2.minute) {
            return t1.minute - t2.minute;
        } else {
            return 0;
        }
    }

    /**
     * 更新当前分时最后一分钟的价格
     * */
    protected void updateLastMinuteLine(MinuteData oData, TTime oTime, RealtimeLongHS mRealtimeData) {
        // oTime is only required to be non-null and is not read further. The window is measured
        // from the quote's own createTime.
        if (mRealtimeData instanceof RealtimeLongHS && oTime instanceof TTime &&
                (oData != null) && oData.minuteLines != null) {
            int lineNum = oData.minuteLines.size();
            if (lineNum <= 0) {
                return;
            }
            MinuteLine lLine = oData.minuteLines.get(lineNum - 1);
            if (lLine instanceof MinuteLine) {
                // A positive value means the push time is later than the line's time.
                int subMin = compareTime(mRealtimeData.createTime, lLine.time);
                // 只有当push数据对应的时间与该分钟的时间相差0或1分钟时，才更新该分时线数据
                if (subMin < 2 && subMin >= 0) {
                    lLine.price = mRealtimeData.latestPrice;
                    // The stats are recomputed only when the last price actually changed, which
                    // keeps the high, low and average consistent with that price.
                    this.updateMinuteStats(oData);
                }
            }
        }
    }

    /**
     * 更新分时最后一个内容
     */
    private void updateMinuteStats(MinuteData mData) {
        if ((null == mData) || (null == mData.minuteLines)) return;
        int length = mData.minuteLines.size();
        if (length <= 0) {
            return;
        }
        MinuteLine lastLine = mData.minuteLines.get(length - 1);

        // Both extremes start from the last line's price, which has just been updated.
        double highPrice = lastLine.price.doubleValue;
        double lowPrice = lastLine.price.doubleValue;
        double avgPrice = 0.00f;
        double avgTotalPrice = 0.00f;
        double totalAmount = 0;
        // The average is weighted by volume: the sum of price × bargainCount divided by the total
        // bargainCount. For example, 10.0 × 100 and 10.2 × 300 give 4060 / 400 = 10.15.
        for (int i = 0; i < length; i++) {
            MinuteLine item = mData.minuteLines.get(i);
            totalAmount += item.bargainCount;
            avgTotalPrice += item.price.doubleValue * item.bargainCount;
            // A price at or above the running high updates only the high in that step. Otherwise
            // it is compared with the low.
            if (item.price.doubleValue >= highPrice) {
                highPrice = item.price.doubleValue;
            } else if (item.price.doubleValue <= lowPrice) {
                lowPrice = item.price.doubleValue;
            }
        }

        // A total volume of zero gives an average of 0 instead of dividing by zero.
        avgPrice = (totalAmount > 0) ? (avgTotalPrice / totalAmount) : 0;

        // The new numbers reuse the last line's lLength and rLength, so they format like its
        // price.
        TNumber avgNumber = new TNumber(avgPrice, lastLine.price.lLength, lastLine.price.rLength);
        lastLine.avgPrice = avgNumber;

        // The series high and low are stored on MinuteData, while the average is set only on the
        // last line.
        mData.highPrice = new TNumber(highPrice, lastLine.price.lLength, lastLine.price.rLength);
        mData.lowPrice = new TNumber(lowPrice, lastLine.price.lLength, lastLine.price.rLength);
    }
}
