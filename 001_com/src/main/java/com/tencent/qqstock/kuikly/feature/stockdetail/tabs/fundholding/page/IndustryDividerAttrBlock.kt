/*
 * Styles the industry divider as a strip 6 units high, filled with the page theme's background
 * color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivAttr

internal class IndustryDividerAttrBlock(
    private val page: FundHoldingModulePage,
) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.height(6f)
        it.backgroundColor(page.theme.background)
    }
}
