/*
 * Styles a horizontal row whose children are spread to opposite ends and centred vertically. Both
 * sides are inset by ctx.gridHMargin, scaled for density.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HKHistoryViewRowStyle(private val ctx: HKHistoryView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionRow()
            justifyContentSpaceBetween()
            alignItemsCenter()
            marginLeft(ctx.scaleForDensity(ctx.gridHMargin))
            marginRight(ctx.scaleForDensity(ctx.gridHMargin))
        }
    }
}
