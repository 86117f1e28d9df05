/*
 * Provides static checks that decide whether a stock and a date may show a historical minute
 * chart. The per-stock start date is read from GGraphDataRegister under the stock code. A date
 * counts as supported when it falls on or after that start date. The stock check accepts only the
 * market kinds tested by the private helpers.
 */
package com.tencent.portfolio.graphics.view.minutehistory;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.stockdetails.historyminute.HMStartDate;
import com.tencent.portfolio.stockpage.data.StockGraphType;

/**
 * 分时历史数据辅助工具类
 */

public class HistoryMinuteUtil {
    /**
     * 通过开始日期判断，历史分时Item日期是否受支持
     * @param tcGGraphLinkData 行情数据
     * @param year 历史的某年
     * @param month 历史的某月
     * @param day 历史的某天
     * @return 是否受支持
     */
    public static boolean isDateSupported(BaseStockData tcGGraphLinkData, int year,int month, int day) {
        // A missing stock or stock code, or no registered start date below, makes every date
        // unsupported.
        if (tcGGraphLinkData == null || tcGGraphLinkData.mStockCode == null) {
            return false;
        }

        HMStartDate hmStartDate = (HMStartDate) GGraphDataRegister.lookup(tcGGraphLinkData.mStockCode,30);
        if (hmStartDate == null) {
            return false;
        }
        int startYear = hmStartDate.getYear();
        int startMonth = hmStartDate.getMonth();
        int startDay = hmStartDate.getDay();

        // Compares year, then month, then day, so the start date itself passes: with a start of
        // 2019-06-10, 2019-06-09 is rejected and 2019-06-10 and 2019-07-01 are accepted.
        if (year < startYear) {
            return false;
        } else if (year == startYear) {
            if (month < startMonth) {
                return false;
            } else if (month == startMonth) {
                if (day < startDay) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isStockSupported(BaseStockData stockData) {
        return isHsStock(stockData) || isHkStock(stockData) || isCsIndex(stockData);
    }

    /**
     * 是否C市场的指数
     */
    private static boolean isCsIndex(BaseStockData obj){
        if(obj == null){
            return false;
        }else {
            return obj.isCsZs();
        }
    }

    /**
     * 是否是A股
     */
    private static boolean isHsStock(BaseStockData obj) {
        return obj != null && obj.isHSMarket() && !obj.isHSGPNQ() && !obj.isHSPT();
    }

    /**
     * 是否是港股
     */
    private static boolean isHkStock(BaseStockData obj){
        if(obj == null){
            return false;
        }else {
            return obj.isHKGP() || obj.isHKZS() || obj.isHKQZ() || obj.isHKFund();
        }

    }

    public static HMStartDate getStartDate(BaseStockData stockData){
        // Returns the start date registered for the stock's code; setOldestCalendar treats a null
        // result as no start date.
        return (HMStartDate) GGraphDataRegister.lookup(stockData.mStockCode,30);
    }

    /**
     * 是否支持历史分时图
     */
    public static boolean isHistoryMinuteSupported(BaseStockData tcGGraphLinkData, int klinePeriod,int year, int month, int day) {
        // The checks run in this order and stop at the first failure, so the register is consulted
        // only for a supported stock kind and period.
        return isStockSupported(tcGGraphLinkData) && StockGraphType.supportsHistoryMinute(klinePeriod) && isDateSupported(tcGGraphLinkData,year,month,day);
    }

}
