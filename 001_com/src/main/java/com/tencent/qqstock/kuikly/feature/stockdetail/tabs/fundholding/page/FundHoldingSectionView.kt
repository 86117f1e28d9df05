/*
 * Lays out the fund holding section: SectionAttr styling, then conditional branches for bond,
 * fund, composite holdings, a divider and a final block, each gated by its own condition on the
 * page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView

internal class FundHoldingSectionView(
    private val page: QSStockDetailFundHoldingTabPage,
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        with(it) {
            attr(SectionAttr)
            vif(PrBondCondition(page), PrBondContent(page))
            vif(PrFundCondition(page), PrFundContent(page))
            // Composite
            vif(CompositeCondition(page), CompositeContent(page))
            // Divider between bond and fund if both exist
            vif(HasBondAndFundCondition(page), DividerContent(page))
            vif(LastCondition(page), LastContent(page))
        }
    }
}
