/*
 * Fills a Div with the container attributes, then adds a text child from DisclosureBadgeText
 * followed by the badge, so the children appear in that call order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class DisclosureBadgeContainer(private val ctx: USEarningsDisclosureView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(DisclosureBadgeContainerAttr)
        view.addText(init = DisclosureBadgeText(ctx))
        view.View(DisclosureBadge(ctx))
    }
}
