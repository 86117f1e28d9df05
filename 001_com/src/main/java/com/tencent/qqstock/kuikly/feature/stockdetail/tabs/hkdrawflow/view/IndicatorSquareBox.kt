package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.dp

/**
 * 摘要：图例（小方块）装饰块样式
 */
internal class IndicatorSquareBox(private val ctx: HKSellingView, private val color: Color) : (DivView.() -> Unit) {

    override fun invoke(p1: DivView) {
        p1.apply {
            attr {
                // An 8dp square with a 1dp corner radius marks the bar series; its 5dp gap to the
                // label matches IndicatorLineBar.
                width(dp(ctx, 8f))
                height(dp(ctx, 8f))
                borderRadius(dp(ctx, 1f))
                backgroundColor(color)
                marginRight(dp(ctx, 5f))
            }
        }
    }
}
