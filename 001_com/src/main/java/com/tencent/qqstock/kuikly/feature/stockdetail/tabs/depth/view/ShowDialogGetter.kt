/*
 * Reads ctx.showDialog each time it is invoked, returning it untyped.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

internal class ShowDialogGetter(private val ctx: ETFDepthPerformanceView) : () -> Any? {
    override fun invoke(): Any? = ctx.showDialog
}
