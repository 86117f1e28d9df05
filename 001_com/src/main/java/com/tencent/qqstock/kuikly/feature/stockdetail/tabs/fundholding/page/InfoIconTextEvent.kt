/*
 * Wires the icon's click to a new InfoIconClickEvent, which sets the alert flag and logs tracking.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.TextEvent

internal class InfoIconTextEvent(private val page: QSStockDetailFundHoldingTabPage) : (TextEvent) -> Unit {
    override fun invoke(event: TextEvent) {
        event.click(InfoIconClickEvent(page))
    }
}
