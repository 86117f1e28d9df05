/*
 * Immutable pair of TNumber values: average price and average premium rate.
 */
package com.tencent.portfolio.market.kzz.data

import com.tencent.portfolio.common.data.TNumber

data class KzzMarketData(
    val avgPrice: TNumber,
    val avgPremiumRate: TNumber
)
