/*
 * Styles the date text in the theme's lightGray2 at a density-scaled size of 12, placed at the
 * cross-axis end with left and bottom margins.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsEarningsDisclosureModel

internal class DisclosureDateTextAttr(private val ctx: USEarningsDisclosureView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            // Formats the first item's datetime; with no items a default model is used instead, so
            // formatting still runs rather than throwing.
            text(formatDisplayTime(ctx.attrOf().items.getOrElse(0) { StockNewsEarningsDisclosureModel() }.datetime))
            fontSize(ctx.scaleForDensity(12f))
            fontWeight400()
            color(ctx.theme.lightGray2)
            marginLeft(8f)
            alignSelfFlexEnd()
            marginBottom(4f)
        }
    }
}
