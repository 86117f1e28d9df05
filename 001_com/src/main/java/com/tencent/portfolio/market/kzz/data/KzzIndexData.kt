/*
 * Immutable quote record for one instrument: its code and name, plus price, change, ratio,
 * turnover and volume as TNumber values.
 */
package com.tencent.portfolio.market.kzz.data

import com.tencent.portfolio.common.data.TNumber

data class KzzIndexData(
        val code: String,
        val name: String,
        val price: TNumber,
        val priceChange: TNumber,
        val priceRatio: TNumber,
        val turnover: TNumber,
        val volume: TNumber
)
