/*
 * Sets up the industry divider view by applying IndustryDividerAttrBlock, which sets its height
 * and color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivView

internal class IndustryDividerViewBlock(
    private val page: FundHoldingModulePage,
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(IndustryDividerAttrBlock(page))
    }
}
