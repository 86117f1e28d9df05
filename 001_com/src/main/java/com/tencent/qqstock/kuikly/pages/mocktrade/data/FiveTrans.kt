/*
 * Pairs a buy FiveTransSide with a sell FiveTransSide. Both default to empty sides.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

data class FiveTrans(
    val buy: FiveTransSide = FiveTransSide(),
    val sell: FiveTransSide = FiveTransSide()
) {
    companion object
}
