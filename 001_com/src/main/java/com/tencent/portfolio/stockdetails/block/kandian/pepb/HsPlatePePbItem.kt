/*
 * One history point: a date key with its value and pct.
 */
package com.tencent.portfolio.stockdetails.block.kandian.pepb

import com.tencent.portfolio.common.data.TNumber

data class HsPlatePePbItem(
    val date: String,
    val value: TNumber,
    val pct: TNumber
)
