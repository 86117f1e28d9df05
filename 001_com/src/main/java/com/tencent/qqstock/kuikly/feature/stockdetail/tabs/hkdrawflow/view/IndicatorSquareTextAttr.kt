/*
 * Applies a legend label's text, size and color to a TextAttr, taking both sizing and color from
 * the host view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 图例文字 Attr（属性实现）
 */
class IndicatorSquareTextAttr(
    private val label: String,
    private val ctx: HKStakeView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(this.label)
        // The 12f base size goes through the host view's scaleLimitedGear5 helper rather than
        // being used directly.
        attr.fontSize(ctx.scaleLimitedGear5(12f))
        // The color is read from the host view's current theme each time these attributes are
        // applied.
        attr.color(ctx.theme.midGray)
    }
}
