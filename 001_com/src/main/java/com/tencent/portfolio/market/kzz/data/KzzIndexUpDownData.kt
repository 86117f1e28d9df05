/*
 * Immutable counts of up, down and plat items as plain integers.
 */
package com.tencent.portfolio.market.kzz.data

data class KzzIndexUpDownData(
    val up: Int,
    val down: Int,
    val plat: Int
)
