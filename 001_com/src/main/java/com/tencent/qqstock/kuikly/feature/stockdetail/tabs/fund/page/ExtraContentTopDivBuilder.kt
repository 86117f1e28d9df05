/*
 * Applies ExtraContentTopDivAttr to the spacer view, setting no events or children.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.views.DivView

internal class ExtraContentTopDivBuilder(
    private val page: QSStockDetailUSZSFundTabPage,
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(ExtraContentTopDivAttr(page))
    }
}
