/*
 * Sets up a DivView as the bond divider by passing its attributes to BondDividerAttr for the same
 * page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivView

internal class BondDividerView(private val page: QSStockDetailFundHoldingTabPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(BondDividerAttr(page))
    }
}
