/*
 * Maps a stock state, given either as a StockState value or as a one-letter status code, to one of
 * the label constants below. Both lookups return the same seven constants, so changing a constant
 * changes both results.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

object StockStateCN {

    const val NORMAL = ""
    const val DELISTED = "退市"
    const val SUSPENSION = "停牌"
    const val SUSPENDED = "暂停上市"
    const val UNLIST = "待上市"
    const val UNISSUED = "待发行"
    const val PURCHASE = "申购日"


    /**
     * This when has no else branch, so the compiler rejects it until every StockState entry is
     * mapped.
     */
    fun getStateCN(state: StockState): String {
        return when (state) {
            StockState.NORMAL -> NORMAL
            StockState.DELISTED -> DELISTED
            StockState.SUSPENSION -> SUSPENSION
            StockState.SUSPENDED -> SUSPENDED
            StockState.UNLIST -> UNLIST
            StockState.UNISSUED -> UNISSUED
            StockState.PURCHASE -> PURCHASE
        }
    }

    /**
     * Matching is case-sensitive, and an unknown code such as "X" or "d" falls back to the NORMAL
     * label, the same as "0".
     */
    fun getStateCNByCode(code: String): String {
        return when (code) {
            "0" -> NORMAL
            "D" -> DELISTED
            "S" -> SUSPENSION
            "Z" -> SUSPENDED
            "U" -> UNLIST
            "I" -> UNISSUED
            "P" -> PURCHASE
            else -> NORMAL
        }
    }
}
