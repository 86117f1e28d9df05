/*
 * Sets the label text of the tooltip's institution-count row, in small light-gray type.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

private class TooltipCountText(private val ctx: HKBriefStockHolderView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr {
            text("机构数")
            fontSize(ctx.scaleLimitedGear5(10f))
            color(ctx.theme.lightGray)
            // Flex 1 lets the label share the row width with its value text.
            flex(1f)
        }
    }
}
