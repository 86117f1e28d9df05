/*
 * An account asset snapshot whose amounts are kept as strings. Every field has a default, so
 * AssetInfo() builds an empty instance.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

data class AssetInfo(
    val earnToday: String = "",
    val earnTodayCN: String? = null,
    val earnTotal: String = "",
    val earnTotalCN: String? = null,
    val fundAvailable: String = "",
    val fundFreeze: String = "",
    val stockMarketValue: String = "",
    val total: String = "",
    val entrustTodayTotal: Int = 0,
    val entrustTodayPending: Int = 0
) {
    /**
     * This empty companion lets extension functions be declared on AssetInfo.Companion.
     */
    companion object
}
