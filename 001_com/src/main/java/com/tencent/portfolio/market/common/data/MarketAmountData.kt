/*
 * Immutable value holding an optional turnover and an optional preCompare number.
 */
package com.tencent.portfolio.market.common.data

import com.tencent.portfolio.common.data.TNumber

data class MarketAmountData(val turnover: TNumber? = null, val preCompare:TNumber? = null)
