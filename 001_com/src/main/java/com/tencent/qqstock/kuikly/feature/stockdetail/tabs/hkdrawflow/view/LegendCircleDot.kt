/*
 * Styles the small round marker of a switchable legend item. When isActive returns true, it is
 * filled and outlined in activeColor; otherwise it is hollow with a theme lightGray outline.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 圆点图例的小圆点。
 */
internal class LegendCircleDot(
    private val ctx: HKHistoryView,
    /** 是否激活（激活时以 activeColor 填充） */
    private val isActive: () -> Boolean,
    /** 激活状态下的颜色 */
    private val activeColor: Color,
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr {
            width_2(ctx.scaleForDensity(8f))
            height_2(ctx.scaleForDensity(8f))
            // The radius of 4 is half the side of 8, so the square renders as a full circle at any
            // density.
            borderRadius(ctx.scaleForDensity(4f))

            // isActive is called on every invocation, so the dot shows the flag as it is when attr
            // runs, not when the builder was created.
            if (isActive()) {
                backgroundColor_2(activeColor)
                border_2(Border(ctx.scaleForDensity(1f), BorderStyle.SOLID, activeColor))
            } else {
                backgroundColor_2(Color(0))
                border_2(Border(ctx.scaleForDensity(1f), BorderStyle.SOLID, ctx.theme.lightGray))
            }

            marginRight(ctx.scaleForDensity(4f))
        }
    }
}
