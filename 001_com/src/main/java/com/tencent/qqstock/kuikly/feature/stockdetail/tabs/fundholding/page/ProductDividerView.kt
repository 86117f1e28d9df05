/*
 * Applies ProductDividerAttr, bound to the page, to a divider view so that its color follows the
 * page theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivView

internal class ProductDividerView(
    private val page: FundHoldingModulePage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ProductDividerAttr(page))
    }
}
