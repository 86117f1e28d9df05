/*
 * Holds the board's current stat fields and an optional Interval of four band bounds, which the
 * graph view uses to scale the chart and colour its background.
 */
package com.tencent.portfolio.stockdetails.block.kandian.pepb

import com.tencent.portfolio.common.data.TNumber

class HsPlatePePbStat constructor(
    val type: String,
    val value: TNumber,
    val valuePct: TNumber,
    val state: String,
    val interval: Interval?
) {
    class Interval constructor(
        val diguLowerBound: TNumber,
        val diguUpperBound: TNumber,
        val gaoguLowerBound: TNumber,
        val gaoguUpperBound: TNumber
    ) {
        /**
         * True only when all four bounds report isNormal; the graph view draws nothing otherwise.
         */
        fun dataValid(): Boolean {
            return diguLowerBound.isNormal
                    && diguUpperBound.isNormal
                    && gaoguLowerBound.isNormal
                    && gaoguUpperBound.isNormal
        }
    }
}
