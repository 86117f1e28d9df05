/*
 * Sizes the chart container with a height taken from the view, stretches it across the cross axis,
 * and gives it equal left and right margins derived from gridHMargin.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 图表容器属性。
 */
internal class ChartContainerAttr(private val ctx: HKSellingView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            height(ctx.chartTotalHeight)
            alignSelfStretch()
            marginTop(ctx.scaleForDensity(2f))
            marginLeft(ctx.scaleForDensity(ctx.gridHMargin))
            marginRight(ctx.scaleForDensity(ctx.gridHMargin))
        }
    }
}
