/*
 * Styles the divider's DivView by applying DividerAttr, which is built from the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivView

/**
 * FundHoldingPage 拆分代码块 - DividerView
 */
internal class DividerView(
    private val page: QSStockDetailFundHoldingTabPage,
) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(DividerAttr(page))
    }
}
