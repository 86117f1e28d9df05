/*
 * Builds the discount tag by applying DiscountTagBoxAttr to the div, then adding one text child
 * styled through DiscountTagText.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class DiscountTagBox(
    private val ctx: ETFDepthDiscountRatioView
) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr(DiscountTagBoxAttr(ctx))
        it.addText { DiscountTagText(ctx)(this) }
    }
}
