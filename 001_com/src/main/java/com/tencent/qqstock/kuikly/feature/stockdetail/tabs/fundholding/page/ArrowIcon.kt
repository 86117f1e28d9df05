/*
 * Turns a TextView into the trailing arrow by applying ArrowIconAttr, which is bound to the same
 * fund-holding tab page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.TextView

internal class ArrowIcon(private val page: QSStockDetailFundHoldingTabPage) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(ArrowIconAttr(page))
    }
}
