/*
 * Turns a TextView into the fixed hint label, styled by ViewHistoryTextAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.TextView

internal class ViewHistoryText(private val page: QSStockDetailFundHoldingTabPage) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(ViewHistoryTextAttr(page))
    }
}
