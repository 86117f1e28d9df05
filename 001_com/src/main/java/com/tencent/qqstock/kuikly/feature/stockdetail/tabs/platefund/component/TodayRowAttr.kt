/*
 * Styles a label row as a horizontal flex line with 15 units of padding on the left and right,
 * which spreads the children toward both ends.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 标签行：左右两端分布，内容底部对齐。
 */
internal class TodayRowAttr(private val ctx: PlateMoneyFlowTodayView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionRow()
            justifyContentSpaceBetween()
            paddingLeft(ctx.scaleForDensity(15f))
            paddingRight(ctx.scaleForDensity(15f))
            // 行高 30
            height(ctx.scaleForDensity(30f))
            // Children align to the bottom, and the 4-unit bottom padding lifts them slightly
            // above the lower edge of the 30-unit row.
            alignItemsFlexEnd()
            paddingBottom(ctx.scaleForDensity(4f))
        }
    }
}
