/*
 * Reports a row switch toggle to the page, together with the field name this handler was built
 * for.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

internal class PriceAlertSwitchChangedHandler(
    private val page: QSStockDetailTipsConfigPage,
    private val fieldName: String,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        val on = p1
        page.onSwitchChanged(fieldName, on)
    }
}
