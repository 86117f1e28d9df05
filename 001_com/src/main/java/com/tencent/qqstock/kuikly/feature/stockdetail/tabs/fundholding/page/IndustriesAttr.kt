/*
 * Replaces the industry view's items with the industry entries from the page's holding data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.IndustriesViewAttr

/**
 * FundHoldingPage 拆分代码块 - IndustriesAttr
 */
internal class IndustriesAttr(
    private val page: QSStockDetailFundHoldingTabPage,
) : ((IndustriesViewAttr) -> Unit) {
    override fun invoke(attr: IndustriesViewAttr) {
        // Clearing first means reapplying does not append duplicates. Null holding data or a null
        // industry list leaves the list empty.
        attr.items.clear()
        attr.items.addAll(page.holdingData?.industry ?: emptyList())
    }
}
