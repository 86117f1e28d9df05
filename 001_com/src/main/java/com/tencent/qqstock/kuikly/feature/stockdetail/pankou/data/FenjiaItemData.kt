/*
 * Immutable value for one row: price text, total volume split into buy, sell and mid parts, and
 * rate strings.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data

data class FenjiaItemData(
    val bargainPrice: String = "",
    val volume: Double = 0.0,
    val bidRate: String = "0.00",
    val proportion: String = "0.00",
    val buyVolume: Double = 0.0,
    val sellVolume: Double = 0.0,
    val midVolume: Double = 0.0
)
