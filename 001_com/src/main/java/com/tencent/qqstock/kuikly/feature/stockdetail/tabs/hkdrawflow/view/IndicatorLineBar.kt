/*
 * Draws the short colored stroke of a line legend item: a 15f by 1f bar in the given color, with a
 * 5f right margin before its label, all density-scaled through ctx.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 摘要：图例（线条）装饰线样式
 */
internal class IndicatorLineBar(private val ctx: HKSellingView, private val color: Color) : (DivView) -> Unit {

    override fun invoke(p1: DivView) {
        p1.apply {
            attr {
                width(ctx.scaleForDensity(15f))
                height(ctx.scaleForDensity(1f))
                backgroundColor(color)
                marginRight(ctx.scaleForDensity(5f))
            }
        }
    }
}
