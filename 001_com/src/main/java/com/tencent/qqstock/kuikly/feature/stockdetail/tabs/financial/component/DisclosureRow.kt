/*
 * Builds the disclosure row: layout attributes, event handlers from DisclosureRowEvent, then the
 * badge container and the date text as children in that order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class DisclosureRow(private val ctx: USEarningsDisclosureView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(DisclosureRowAttr)
        view.event(DisclosureRowEvent(ctx))
        view.View(DisclosureBadgeContainer(ctx))
        view.addText(init = DisclosureDateText(ctx))
    }
}
