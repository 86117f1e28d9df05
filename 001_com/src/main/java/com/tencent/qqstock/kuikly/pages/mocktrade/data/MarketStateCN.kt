/*
 * Turns a MarketState into the Chinese label shown for it. Several states share one label: both
 * trading sessions share a label, as do both auctions and both after-hours states.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

object MarketStateCN {
    const val NOT_TRADE = "休市中"
    const val BEFORE_OPEN = "待开盘"
    const val BEFORE_OPEN_BID = "集合竞价"
    const val OPEN_MORNING = "交易中"
    const val NOT_OPEN_NOON = "午间休市"
    const val OPEN_AFTERNOON = "交易中"
    const val BEFORE_CLOSE_BID = "集合竞价"
    const val CLOSED = "休市"
    const val NONE = "-"
    const val AFTER_PREPARE = "盘后交易"
    const val AFTER_TRADING = "盘后交易"

    /**
     * The when has a branch for every current MarketState value, so the empty starting value is
     * never returned. For example, OPEN_AFTERNOON and OPEN_MORNING both give the same text.
     */
    fun getStateCN(state: MarketState): String{
        var stateCN = ""
        when(state){
            MarketState.NOT_TRADE -> stateCN = NOT_TRADE
            MarketState.BEFORE_OPEN -> stateCN = BEFORE_OPEN
            MarketState.OPEN_MORNING -> stateCN = OPEN_MORNING
            MarketState.NOT_OPEN_NOON -> stateCN = NOT_OPEN_NOON
            MarketState.OPEN_AFTERNOON -> stateCN = OPEN_AFTERNOON
            MarketState.BEFORE_CLOSE_BID -> stateCN = BEFORE_CLOSE_BID
            MarketState.BEFORE_OPEN_BID -> stateCN = BEFORE_OPEN_BID
            MarketState.CLOSED -> stateCN = CLOSED
            MarketState.NONE -> stateCN = NONE
            MarketState.AFTER_PREPARE -> stateCN = AFTER_PREPARE
            MarketState.AFTER_TRADING -> stateCN = AFTER_TRADING
        }
        return stateCN
    }
}
