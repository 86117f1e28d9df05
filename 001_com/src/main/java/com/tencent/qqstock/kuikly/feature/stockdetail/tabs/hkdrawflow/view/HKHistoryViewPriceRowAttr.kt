/*
 * Lays out the price row horizontally, with the same density-scaled gridHMargin insets as the
 * inflow row. Its top gap is only 2 units instead of 10.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 价格行属性：横向布局，两端对齐 { "flexDirection": "row", "justifyContent": "space-between",
 *                    "marginLeft": gridHMargin, "marginRight": gridHMargin, "marginTop": 2 }
 */
internal class HKHistoryViewPriceRowAttr(private val ctx: HKHistoryView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        // Space-between places the first child at the left edge and the last at the right edge,
        // with any others spread evenly between them.
        attr.justifyContentSpaceBetween()
        attr.marginLeft(ctx.scaleForDensity(ctx.gridHMargin))
        attr.marginRight(ctx.scaleForDensity(ctx.gridHMargin))
        attr.marginTop(ctx.scaleForDensity(2f))
    }
}
