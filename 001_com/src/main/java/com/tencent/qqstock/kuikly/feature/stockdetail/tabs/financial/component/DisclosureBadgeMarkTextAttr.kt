/*
 * Sets the badge label's text, size, weight, color and margins from the disclosure view's first
 * item and its theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsEarningsDisclosureModel

internal class DisclosureBadgeMarkTextAttr(private val ctx: USEarningsDisclosureView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            // An empty items list falls back to a default model, so the label shows that model's
            // markDesc instead of throwing.
            text(ctx.attrOf().items.getOrElse(0) { StockNewsEarningsDisclosureModel() }.markDesc)
            fontSize(ctx.scaleForDensity(10f))
            fontWeight400()
            color(ctx.theme.primary)
            marginLeft(3f); marginRight(3f); marginTop(1f); marginBottom(1f)
        }
    }
}
