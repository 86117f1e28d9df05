/*
 * Applies SectionDividerAttr, bound to the page, to a divider view so that its color follows the
 * page theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivView

internal class SectionDividerView(
    private val page: FundHoldingModulePage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(SectionDividerAttr(page))
    }
}
