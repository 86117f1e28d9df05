/*
 * Styles the long-press popup as an absolutely positioned, fixed-width column with padding and
 * rounded corners. It is pinned to the top and to whichever side coverOnLeft selects, over a
 * theme-dependent background.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 长按浮层属性。
 */
internal class CoverPopupAttr(private val ctx: HKSellingView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            positionAbsolute()
            top(ctx.scaleForDensity(0f))
            // 未贴靠的一侧置 NaN，清除之前的定位
            left(if (ctx.coverOnLeft) ctx.scaleForDensity(0f) else Float.NaN)
            // Exactly one side gets a value. For example, coverOnLeft false gives left NaN and
            // right 0, so the popup hugs the right edge.
            right(if (!ctx.coverOnLeft) ctx.scaleForDensity(0f) else Float.NaN)
            width(ctx.scaleForDensity(130f))
            flexDirectionColumn()
            backgroundColor(ctx.theme.color(0xFFF2F4F6, 0xFF171C22))
            paddingLeft(ctx.scaleForDensity(10f))
            paddingRight(ctx.scaleForDensity(10f))
            paddingTop(ctx.scaleForDensity(8f))
            paddingBottom(ctx.scaleForDensity(8f))
            borderRadius(ctx.scaleForDensity(4f))
        }
    }
}
