package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.a

/**
 * 线条图例的小横线。
 */
internal class LegendLineBar(
    private val ctx: HKHistoryView,
    private val color: Color,
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr {
            width_2(a(ctx, 10f))
            height_2(a(ctx, 3f))
            // A radius of 1.5 is half the height of 3, so the bar has fully rounded ends.
            borderRadius(a(ctx, 1.5f))
            backgroundColor_2(color)
            marginRight(a(ctx, 4f))
        }
    }
}
