/*
 * Draws the short horizontal bar of a line legend item: 10 by 3 density-scaled units filled with
 * the series color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 线条图例的小横线。
 */
internal class LegendLineBar(
    private val ctx: HKHistoryView,
    private val color: Color,
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr {
            width_2(ctx.scaleForDensity(10f))
            height_2(ctx.scaleForDensity(3f))
            // A radius of 1.5 is half the height of 3, which gives the bar fully rounded ends.
            borderRadius(ctx.scaleForDensity(1.5f))
            backgroundColor_2(color)
            marginRight(ctx.scaleForDensity(4f))
        }
    }
}
