/*
 * Styles the stock-section divider the same way as the industry divider: 6 units high, in the
 * theme's background color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivAttr

internal class StocksDividerAttrBlock(
    private val page: FundHoldingModulePage,
) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.height(6f)
        it.backgroundColor(page.theme.background)
    }
}
