/*
 * Styles the section divider as a strip 6 units high in the page theme's background color, the
 * same settings ProductDividerAttr uses.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivAttr

internal class SectionDividerAttr(
    private val page: FundHoldingModulePage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(6f)
        attr.backgroundColor(page.theme.background)
    }
}
