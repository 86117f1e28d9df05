/*
 * Builds the failure container: centered layout, a RetryEvent click listener on the whole
 * container so a tap anywhere inside retries, then the text label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class FailView(private val page: QSStockDetailUSEarningsDisclosureListPage) : (DivView) -> Unit {
    override fun invoke(receiver: DivView) {
        receiver.attr(FailViewStyle)
        receiver.event(RetryEvent(page))
        receiver.addText(init = FailText(page))
    }
}
