/*
 * Wraps one TNumber turnover; equality and hashing compare only that field.
 */
package com.tencent.portfolio.market.kzz.data

import com.tencent.portfolio.common.data.TNumber

data class KzzPreCompare(
    val turnover: TNumber
)
