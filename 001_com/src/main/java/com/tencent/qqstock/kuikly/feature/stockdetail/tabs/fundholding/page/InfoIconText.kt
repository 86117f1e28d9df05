/*
 * Configures the info icon text: attributes come from InfoIconTextAttr and click handling comes
 * from InfoIconTextEvent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.TextView

internal class InfoIconText(private val page: QSStockDetailFundHoldingTabPage) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(InfoIconTextAttr(page))
        view.event(InfoIconTextEvent(page))
    }
}
