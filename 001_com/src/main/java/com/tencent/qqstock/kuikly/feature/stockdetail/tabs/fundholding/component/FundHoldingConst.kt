/*
 * Holds one constant list, PIE_COLORS, of five colors, shared as a single object by every caller.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.Color

object FundHoldingConst {
    val PIE_COLORS = listOf(
        Color(0xFF3077EC),
        Color(0xFF6236FF),
        Color(0xFFF7B500),
        Color(0xFF7A8499),
        Color(0xFF475166)
    )
}
