/*
 * Yields true only when today's fund-flow data is present and has a rank. A null data object
 * yields false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

internal class HasRank(private val ctx: PlateMoneyFlowTodayView) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.getViewAttr().todayFundFlow?.rank != null
    }
}
