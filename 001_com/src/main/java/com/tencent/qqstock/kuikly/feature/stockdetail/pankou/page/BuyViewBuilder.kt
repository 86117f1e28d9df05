/*
 * Assembles the purchase button: a box styled by SummaryBoxAttr, a tap listener from
 * BuyEventHandler, and one label built by BuyTextBuilder.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class BuyViewBuilder(
    private val ctx: FenJiaDaDanPage
) : ((DivView) -> Unit) {
    override fun invoke(p1: DivView) {
        p1.attr(SummaryBoxAttr(ctx))
        p1.event(BuyEventHandler(ctx))
        p1.addText(init = BuyTextBuilder(ctx))
    }
}
