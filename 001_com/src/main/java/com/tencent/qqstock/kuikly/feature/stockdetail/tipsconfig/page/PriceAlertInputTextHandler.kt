/*
 * Passes a row's new input text to the page with its field name and returns the string the page
 * produces unchanged.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

internal class PriceAlertInputTextHandler(
    private val page: QSStockDetailTipsConfigPage,
    private val fieldName: String,
) : (String) -> String {
    override fun invoke(p1: String): String {
        val newText = p1
        return page.onInputTextChanged(fieldName, newText)
    }
}
