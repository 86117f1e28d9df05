/*
 * Forwards each switch toggle to the page under the "fundValue" key, the same key FundValueRowView
 * uses.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

internal class FundValueSwitchChanged (
    private val page: QSStockDetailTipsConfigPage
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        page.onSwitchChanged("fundValue", checked)
    }
}
