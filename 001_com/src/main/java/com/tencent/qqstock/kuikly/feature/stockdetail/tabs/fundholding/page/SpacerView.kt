/*
 * Applies SpacerAttr to a DivView, so the div becomes a 6f gap in the theme's background colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivView

internal class SpacerView(private val page: FundHoldingModulePage) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(SpacerAttr(page))
    }
}
