/*
 * Draws the colored square of a square legend item: an 8f by 8f block with a 1f corner radius and
 * a 5f right margin before its label, each size density-scaled through ctx.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 摘要：图例（小方块）装饰块样式
 */
internal class IndicatorSquareBox(private val ctx: HKSellingView, private val color: Color) : (DivView) -> Unit {

    override fun invoke(p1: DivView) {
        p1.apply {
            attr {
                width(ctx.scaleForDensity(8f))
                height(ctx.scaleForDensity(8f))
                borderRadius(ctx.scaleForDensity(1f))
                backgroundColor(color)
                marginRight(ctx.scaleForDensity(5f))
            }
        }
    }
}
