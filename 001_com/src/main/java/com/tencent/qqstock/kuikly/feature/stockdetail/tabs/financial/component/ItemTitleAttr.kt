/*
 * Sets the item title text from the first disclosure item. It uses font size 16 scaled for
 * density, weight 400, the heavyGray theme color and line spacing 6.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsEarningsDisclosureModel

internal class ItemTitleAttr(private val view: USEarningsDisclosureView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        val items = USEarningsDisclosureView.attrOf(view).items
        // An empty list gives a newly built model, so the title comes from that model's default
        // instead of throwing on index 0.
        val item = items.getOrElse(0) { StockNewsEarningsDisclosureModel() }
        with(attr) {
            text(item.title)
            fontSize(view.scaleForDensity(16f))
            fontWeight400()
            color(view.theme.heavyGray)
            lineSpacing(6f)
        }
    }
}
