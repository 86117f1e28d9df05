package com.tencent.portfolio.trade.common.data;

/**
 * 交易记录相关的基本常量数据。
 */
public class HistoryRecordCommonData {
    /** 通过指定方法查询历史记录 */
    public static final int QUERY_HISTORY_BY_METHOD = 0;
    /** 通过选择时间查询历史记录 */
    public static final int QUERY_HISTORY_BY_CHOOSE_DATE = 1;

    /** 最近七天 */
    public static final String TIME_PERIOD_7DAYS_NAME = "最近七天";
    /** 最近一个月 */
    public static final String TIME_PERIOD_1MONTH_NAME = "最近一个月";
    /** 最近六个月 */
    public static final String TIME_PERIOD_6MONTHS_NAME = "最近六个月";
    /** 最近一年 */
    public static final String TIME_PERIOD_1YEAR_NAME = "最近一年";
}
