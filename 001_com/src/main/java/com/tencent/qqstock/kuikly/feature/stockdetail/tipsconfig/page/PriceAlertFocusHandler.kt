/*
 * Forwards an input's focus to the page, tagged with the field name this handler was built for.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

internal class PriceAlertFocusHandler(
    private val page: QSStockDetailTipsConfigPage,
    private val fieldName: String,
) : (() -> Unit) {
    override fun invoke() {
        page.onInputFocus(fieldName)
    }
}
