/*
 * Sets up an IndustriesView by applying only the attribute block, so no event handlers are
 * attached for the industry section.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.IndustriesView

internal class IndustriesViewBlock(
    private val page: FundHoldingModulePage,
) : (IndustriesView) -> Unit {
    override fun invoke(it: IndustriesView) {
        it.attr(IndustriesAttrBlock(page))
    }
}
