/*
 * Sets up a price alert row view by applying the attribute block with all six settings, then the
 * event block, which needs only the page and field name.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component.PriceAlertRowView

internal class PriceAlertRowViewBlock(
    private val fieldName: String,
    private val labelText: String,
    private val page: QSStockDetailTipsConfigPage,
    private val allowNegative: Boolean,
    private val placeholder: String,
    private val showSeparator: Boolean,
) : (PriceAlertRowView) -> Unit {
    override fun invoke(p1: PriceAlertRowView) {
        val view = p1
        view.attr(PriceAlertRowAttrBlock(fieldName, labelText, page, allowNegative, placeholder, showSeparator))
        view.event(PriceAlertEventBlock(page, fieldName))
    }
}
