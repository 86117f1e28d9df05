/*
 * Styles the purchase button's label with fixed text, a 12-unit font scaled for the view, and the
 * color from Color.e().
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class BuyTextAttr(
    private val ctx: FenJiaDaDanPage
) : ((TextAttr) -> Unit) {
    override fun invoke(p1: TextAttr) {
        p1.text("立即开通")
        p1.fontSize(ctx.scaleForView(12f))
        p1.color(Color.e())
    }
}
