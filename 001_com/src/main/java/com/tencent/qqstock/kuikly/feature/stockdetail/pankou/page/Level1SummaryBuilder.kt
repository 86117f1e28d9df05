/*
 * Builds the summary column's content in order: its attributes, an image, a text, a bottom
 * divider, and a purchase button that appears only while Level1SummaryPurchaseVisible holds.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class Level1SummaryBuilder(
    private val ctx: FenJiaDaDanPage
) : ((DivView) -> Unit) {
    override fun invoke(p1: DivView) {
        p1.attr(Level1SummaryAttr(ctx))
        p1.addImage(Level1SummaryImageConfigurator(ctx))
        p1.addText(init = Level1SummaryTextView(ctx))
        // The divider is positioned absolutely, so its place in the child order does not shift the
        // other children.
        p1.View(DividerViewBuilder(ctx))
        p1.vif(Level1SummaryPurchaseVisible(ctx), BuyConditionBuilder(ctx))
    }
}
