/*
 * Holds one stock's price, range, volume and status figures as mutable Serializable fields.
 * Strings start empty, numbers and times start as fresh TNumber and TTime objects, and flags start
 * false. toString prints them all on one line for logging.
 */
package com.tencent.portfolio.stockpage.data

import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.common.data.TTime

import java.io.Serializable

class RealtimeLongHDFU : Serializable {
    var stockName: String = ""
    var stockCode: String = ""
    var latestPrice: TNumber = TNumber()
    var cqYesterday: TNumber = TNumber()
    var cqToday: TNumber = TNumber()
    var yesterdayDealPrice: TNumber = TNumber()
    var holdCount: TNumber = TNumber()
    var riZengCang: TNumber = TNumber()
    var validDate: String = ""
    var createTime: TTime = TTime()
    var priceUD: TNumber = TNumber()
    var priceUDPercent: TNumber = TNumber()
    var highestPrice: TNumber = TNumber()
    var lowestPrice: TNumber = TNumber()
    var bargainCount: TNumber = TNumber()
    var bargainMoney: TNumber = TNumber()
    var stockStatus: String = ""
    var highestPricePerYear: TNumber = TNumber()
    var lowestPricePerYear: TNumber = TNumber()
    var stockType: String = ""
    var relatedStockCode: String = ""
    var currency: String = ""
    var avgPrice: TNumber = TNumber()
    var isDelay: Boolean = false
    private val serialVersionUID = 1L
    /**
     * Starts true while every other field holds its default. Nothing in this class changes it, so
     * whoever fills the fields decides when it flips.
     */
    var isNullData: Boolean = true
    var preserved = ""
    /**
     * Joins the fields as label:value pairs, formatting each TNumber and TTime with its own
     * toString; isNullData and preserved are left out.
     */
    override fun toString(): String {
        return "RealtimeLongHD:delay:" + isDelay + ",stockName:" + stockName + ",stockCode:" + stockCode + ",latestPrice:" + latestPrice + ",cqYesterday:" + cqYesterday + ",cqToday:" + cqToday + ",yesterdayDealPrice:" + yesterdayDealPrice + ",holdCount:" + holdCount + "riZengCang:" + riZengCang + ",validDate:" + validDate + ",createTime:" + createTime + ",priceUD:" + priceUD + ",priceUDPercent:" + priceUDPercent + ",highestPrice:" + highestPrice + ",lowestPrice:" + lowestPrice + ",bargainCount:" + bargainCount + ",bargainMoney:" + bargainMoney + ",stockStatus:" + stockStatus + ",highestPricePerYear:" + highestPricePerYear + ",lowestPricePerYear:" + lowestPricePerYear + ",stockType:" + stockType + ",releatedStockCode:" + relatedStockCode + ",currency:" + currency + ",avgPrice:" + avgPrice
    }
}
