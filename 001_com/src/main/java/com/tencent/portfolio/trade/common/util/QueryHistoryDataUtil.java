/*
 * Computes start dates for history queries. Each method formats today's date as a string, then
 * shifts it back by the period named by one of the HistoryRecordCommonData period names, using
 * DateUtil. One pair of overloads uses the fixed yyyy-MM-dd pattern and the other uses the pattern
 * from a DateStyle. An unknown period name returns null, and a null name throws
 * NullPointerException from equals.
 */
package com.tencent.portfolio.trade.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.tencent.portfolio.trade.common.data.HistoryRecordCommonData;

/**
 * 查询历史交易工具类
 */
public class QueryHistoryDataUtil {

    /**
     * 获取当前时间, yyyy-MM-dd 的字符串格式
     *
     * @return 返回当前时间, yyyy-MM-dd 的字符串格式
     */
    public static String getTodayDate() {
        // A new formatter is built on every call and uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

    /**
     * 根据起始时间的指定的算法
     *
     * @param method 算法
     * @return 起始日期，无法识别算法时返回null
     */
    public static String getBeginDateByMethod(String method) {
        String todayDate = getTodayDate();
        String beginDate = null;
        // Names are matched exactly against the period constants; any other text leaves beginDate
        // null.
        if (method.equals(HistoryRecordCommonData.TIME_PERIOD_7DAYS_NAME)) {
            beginDate = DateUtil.addDay(todayDate, -7);
        } else if (method.equals(HistoryRecordCommonData.TIME_PERIOD_1MONTH_NAME)) {
            // One month and six months are shifted by calendar month and one year by calendar
            // year, not by counting days.
            beginDate = DateUtil.addMonth(todayDate, -1);
        } else if (method.equals(HistoryRecordCommonData.TIME_PERIOD_6MONTHS_NAME)) {
            beginDate = DateUtil.addMonth(todayDate, -6);
        } else if (method.equals(HistoryRecordCommonData.TIME_PERIOD_1YEAR_NAME)) {
            beginDate = DateUtil.addYear(todayDate, -1);
        }
        return beginDate;
    }

    /**
     * 获取当前时间
     *
     * @param style 指定需要展示的时间格式
     * @return 返回指定的时间格式字符串
     */
    public static String getTodayDate(DateStyle style) {
        // The DateStyle's value is used as the SimpleDateFormat pattern; a null style throws
        // NullPointerException.
        SimpleDateFormat sdf = new SimpleDateFormat(style.getValue());
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

    /**
     * 根据起始时间的指定的算法
     *
     * @param method 算法
     * @param style  返回时间格式
     * @return 起始日期，无法识别算法时返回null
     */
    public static String getBeginDateByMethod(String method, DateStyle style) {
        // Today's date is formatted with the style's pattern, and DateUtil receives that string in
        // the same format.
        String todayDate = getTodayDate(style);
        String beginDate = null;
        if (method.equals(HistoryRecordCommonData.TIME_PERIOD_7DAYS_NAME)) {
            beginDate = DateUtil.addDay(todayDate, -7);
        } else if (method.equals(HistoryRecordCommonData.TIME_PERIOD_1MONTH_NAME)) {
            beginDate = DateUtil.addMonth(todayDate, -1);
        } else if (method.equals(HistoryRecordCommonData.TIME_PERIOD_6MONTHS_NAME)) {
            beginDate = DateUtil.addMonth(todayDate, -6);
        } else if (method.equals(HistoryRecordCommonData.TIME_PERIOD_1YEAR_NAME)) {
            beginDate = DateUtil.addYear(todayDate, -1);
        }
        // Null when the period name matched none of the four constants.
        return beginDate;
    }
}
