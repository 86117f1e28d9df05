/*
 * Reads the chart view's long-press flag, so callers can check it lazily as a function.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

internal class IsLongPressingGetter(private val ctx: FeneSizeChartView) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.isLongPressing
    }
}
