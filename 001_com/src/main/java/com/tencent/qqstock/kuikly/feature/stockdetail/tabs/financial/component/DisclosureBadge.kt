/*
 * Fills a Div as a bordered badge that holds one text child showing the first item's mark
 * description.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class DisclosureBadge(private val ctx: USEarningsDisclosureView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(DisclosureBadgeAttr(ctx))
        view.addText(init = DisclosureBadgeMarkText(ctx))
    }
}
