/*
 * Wires a price alert row's event callbacks to small handler objects that each forward to the page
 * with this row's field name, so every row shares one page but reports its own field to it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component.PriceAlertRowEvent

internal class PriceAlertEventBlock(
    private val page: QSStockDetailTipsConfigPage,
    private val fieldName: String,
) : (PriceAlertRowEvent) -> Unit {
    override fun invoke(p1: PriceAlertRowEvent) {
        val event = p1
        event.onSwitchChanged = PriceAlertSwitchChangedHandler(page, fieldName)
        event.onInputTextChanged = PriceAlertInputTextHandler(page, fieldName)
        event.onInputRefCreated = PriceAlertInputRefHandler(page, fieldName)
        event.onInputFocus = PriceAlertFocusHandler(page, fieldName)
        event.onInputBlur = PriceAlertBlurHandler(page, fieldName)
    }
}
