/*
 * Gson-mapped content for one entry of TradeTimeBean.content. Most fields are nullable Items, each
 * a pair of before and after strings, one per named trading-day case such as holiday, weekend or
 * delisted. clearingTime is a plain string.
 */
package com.tencent.portfolio.wuji.tradetimestatus.json

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BrokerContentBean : Serializable {
    /**
     * 收盘时间
     */
    @SerializedName("normal_tradeday_close")
    var normalTradeDayClose: Item? = null

    /**
     * 科创板、创业板收盘时间
     */
    @SerializedName("normal_tradeday_kccy_close")
    var normalTradeDayKccyClose: Item? = null

    /**
     * Set only when the JSON has this key; otherwise stays null.
     */
    @SerializedName("last_tradeday_close")
    var lastTradeDayClose: Item? = null

    @SerializedName("last_tradeday_kccy_close")
    var lastTradeDayKccyClose: Item? = null

    @SerializedName("holiday")
    var holiday: Item? = null

    @SerializedName("weekend")
    var weekend: Item? = null

    @SerializedName("day_before_wkorhd")
    var dayBeforewkorhd: Item? = null

    @SerializedName("delisted")
    var delisted: Item? = null

    /**
     * 收市结算时间
     */
    @SerializedName("clearing_time")
    var clearingTime: String = ""

    /**
     * 连续停牌
     */
    @SerializedName("cont_suspension")
    var contSuspension: Item? = null

    /**
     * Both strings default to empty, so a missing key reads as "" rather than null.
     */
    class Item {
        var before: String = ""
        var after: String = ""
    }
}
