/*
 * Returns ctx.showDialog each time it is invoked, reading it from the view at the moment of the
 * call.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class ETFDepthPerformanceViewBody1_2(
    private val ctx: ETFDepthPerformanceView,
): Function0<Any> {
    override fun invoke(): Any {
        return ctx.showDialog
    }
}
