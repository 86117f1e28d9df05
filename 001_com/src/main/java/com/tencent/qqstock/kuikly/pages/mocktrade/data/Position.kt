/*
 * Holds one stock position for the mock-trade pages, keeping quantities, prices and earnings as
 * strings.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

data class Position(
    val holdNum: String = "",
    val putableNum: String = "",
    val code: String = "",
    val fullCode: String = "",
    val cost: String = "",
    val price: String = "",
    val name: String = "",
    val marketValue: String = "",
    val earnToday: String = "",
    val earnTodayCN: String? = null,
    val earnTotal: String = "",
    val earnTotalCN: String? = null,
    val earnTodayPercent: String = "",
    val earnTotalPercent: String = "",
    val market: String = "",
    val soldOut: Boolean? = null,
    val small: Boolean = false
) {
    /**
     * The empty companion object lets extension members be declared on Position itself.
     */
    companion object
}
