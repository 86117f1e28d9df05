/*
 * Fills a Div as the divider line by applying DisclosureDividerAttr with the shared disclosure
 * view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.views.DivView

internal class DisclosureDivider(private val ctx: USEarningsDisclosureView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(DisclosureDividerAttr(ctx))
    }
}
