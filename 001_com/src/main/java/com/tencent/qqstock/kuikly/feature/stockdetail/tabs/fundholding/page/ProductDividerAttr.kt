/*
 * Styles the product divider as a strip 6 units high, painted with the page theme's background
 * color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivAttr

internal class ProductDividerAttr(
    private val page: FundHoldingModulePage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(6f)
        attr.backgroundColor(page.theme.background)
    }
}
