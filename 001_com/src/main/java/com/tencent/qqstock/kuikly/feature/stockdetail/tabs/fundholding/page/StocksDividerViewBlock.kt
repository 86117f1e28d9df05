/*
 * Sets up the stock divider view by applying StocksDividerAttrBlock, which sets its height and
 * background color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivView

internal class StocksDividerViewBlock(
    private val page: FundHoldingModulePage,
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(StocksDividerAttrBlock(page))
    }
}
