/*
 * Configures the update-time text view with UpdateTimeTextAttr bound to the page; it registers no
 * events.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.TextView

internal class UpdateTimeText(private val page: QSStockDetailFundHoldingTabPage) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(UpdateTimeTextAttr(page))
    }
}
