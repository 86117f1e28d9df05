/*
 * Styles the container of one line legend item as a vertically centered row, with a 12f
 * density-scaled margin on each side.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 摘要：图例（线条）容器样式
 */
internal class IndicatorLineAttr(private val ctx: HKSellingView) : (DivAttr) -> Unit {

    override fun invoke(p1: DivAttr) {
        p1.apply {
            flexDirectionRow()
            alignItemsCenter()
            marginLeft(ctx.scaleForDensity(12f))
            marginRight(ctx.scaleForDensity(12f))
        }
    }
}
