/*
 * Mutable holder for one stock's reminder settings: four nullable strings (stockCode, stockUp,
 * stockDown, stockZDF), three boolean toggles and updateTime, all printed by toString.
 */
package com.tencent.portfolio.groups.data

class StockReminderData {
    var stockCode : String? = null
    var stockUp : String? = null
    var stockDown : String? = null
    var stockZDF : String? = null
    var jzReminder : Boolean = false
    var ggReminder : Boolean = false
    var ybReminder : Boolean = false
    var updateTime : String? = null

    override fun toString(): String {
        return "StockReminderData(stockCode=$stockCode, stockUp=$stockUp, stockDown=$stockDown, stockZDF=$stockZDF, jzReminder=$jzReminder, ggReminder=$ggReminder, ybReminder=$ybReminder, updateTime=$updateTime)"
    }
}
