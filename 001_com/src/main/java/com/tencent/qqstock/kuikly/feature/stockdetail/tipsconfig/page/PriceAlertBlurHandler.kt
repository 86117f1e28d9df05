/*
 * Forwards an input's blur to the page, tagged with the field name this handler was built for.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

internal class PriceAlertBlurHandler(
    private val page: QSStockDetailTipsConfigPage,
    private val fieldName: String,
) : (() -> Unit) {
    override fun invoke() {
        page.onInputBlur(fieldName)
    }
}
