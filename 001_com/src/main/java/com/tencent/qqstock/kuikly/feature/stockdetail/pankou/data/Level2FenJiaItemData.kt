/*
 * Immutable per-price row holding a price string, total, buy, sell and mid volumes, and two
 * strings defaulting to "0.00".
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data

data class Level2FenJiaItemData(val bargainPrice: String = "", val volume: Double = 0.0, val bidRate: String = "0.00", val proportion: String = "0.00", val buyVolume: Double = 0.0, val sellVolume: Double = 0.0, val midVolume: Double = 0.0)
