/*
 * Styles the container of one square legend item the same way as the line item container: a
 * vertically centered row with 12f density-scaled margins on both sides.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 摘要：图例（小方块）容器样式
 */
internal class IndicatorSquareAttr(private val ctx: HKSellingView) : (DivAttr) -> Unit {

    override fun invoke(p1: DivAttr) {
        p1.apply {
            flexDirectionRow()
            alignItemsCenter()
            marginLeft(ctx.scaleForDensity(12f))
            marginRight(ctx.scaleForDensity(12f))
        }
    }
}
