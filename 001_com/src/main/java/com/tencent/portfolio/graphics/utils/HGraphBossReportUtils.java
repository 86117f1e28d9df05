/*
 * Maps a chart graph type to a click event id and reports it with the stock code through the
 * shared report component. Season, year and intraday K-line types share one event id and add a
 * "minute" parameter that carries the period. Every other matched type reports the stock id alone.
 * A type that matches no branch reports nothing.
 */
package com.tencent.portfolio.graphics.utils;

import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.StockGraphType;

public class HGraphBossReportUtils {

    // 上报点击事件
    public static void reportGraphClick(int graphType, BaseStockData stockData) {
        // Empty means no event. The check before reporting relies on emptiness, not on null.
        String eventId = "";
        String periodStr = null;
        if (StockGraphType.isMinute(graphType)) {
            eventId = "sd_timesharing_click";
        } else if (StockGraphType.isFiveDayMinute(graphType)) {
            eventId = "sd_fiveday_click";
        } else if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_DAY) {
            eventId = "sd_daykmap_click";
        } else if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_WEEK) {
            eventId = "sd_weekkmap_click";
        } else if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_MONTH) {
            eventId = "sd_month_monthkmap_click";
        } else if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.SHOUPAN_1MONTH) {
            eventId = "hq.gegu_xiangqingye.onemonth_click";
        } else if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.SHOUPAN_3MONTH) {
            eventId = "hq.gegu_xiangqingye.threemonth_click";
        } else if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.SHOUPAN_6MONTH) {
            eventId = "hq.gegu_xiangqingye.halfyear_click";
        } else if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.SHOUPAN_1YEAR) {
            eventId = "hq.gegu_xiangqingye.oneyear_click";
        } else if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.SHOUPAN_3YEAR) {
            eventId = "hq.gegu_xiangqingye.threeyear_click";
        } else if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.SHOUPAN_5YEAR) {
            eventId = "hq.gegu_xiangqingye.fiveyear_click";
        } else if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.SHOUPAN_ALL) {
            eventId = "hq.gegu_xiangqingye.total_click";
        } else if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_SEASON) {
            // Season, year and intraday periods all share this event id, so periodStr is what
            // tells them apart in the report.
            eventId = "sd_minutekmap_click";
            periodStr = "season";
        } else if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_YEAR) {
            eventId = "sd_minutekmap_click";
            periodStr = "year";
        } else if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_1MINUTE) {
            eventId = "sd_minutekmap_click";
            periodStr = "1";
        } else if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_5MINUTE) {
            eventId = "sd_minutekmap_click";
            periodStr = "5";
        } else if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_15MINUTE) {
            eventId = "sd_minutekmap_click";
            periodStr = "15";
        } else if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_30MINUTE) {
            eventId = "sd_minutekmap_click";
            periodStr = "30";
        } else if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_60MINUTE) {
            eventId = "sd_minutekmap_click";
            periodStr = "60";
        } else if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_120MINUTE) {
            eventId = "sd_minutekmap_click";
            periodStr = "120";
        }

        if (!TextUtils.isEmpty(eventId)) {
            // A non-empty period adds the extra "minute" key: KLINE_15MINUTE sends stockid plus
            // minute=15, and KLINE_SEASON sends minute=season.
            if (!TextUtils.isEmpty(periodStr)) {
                // stockData and its mStockCode must be non-null here. They are dereferenced only
                // once an event id was found, so unmatched types never touch them.
                MDMG.getBossReportComponent().reportEvent(eventId, "stockid", stockData.mStockCode.toString(4),
                        "minute", String.valueOf(periodStr));
            } else {
                // Plain events carry only the stockid pair, for example a KLINE_DAY click.
                MDMG.getBossReportComponent().reportEvent(eventId, "stockid", stockData.mStockCode.toString(4));
            }
        }

    }
}
