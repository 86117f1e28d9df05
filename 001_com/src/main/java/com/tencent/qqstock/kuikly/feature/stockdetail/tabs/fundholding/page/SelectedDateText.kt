/*
 * Turns a TextView into the label for the currently selected date, styled by SelectedDateTextAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.TextView

internal class SelectedDateText(private val page: QSStockDetailFundHoldingTabPage) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(SelectedDateTextAttr(page))
    }
}
