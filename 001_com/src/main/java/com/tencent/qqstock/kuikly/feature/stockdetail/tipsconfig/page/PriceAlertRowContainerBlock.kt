/*
 * Adds one price alert row to a container and hands the six row settings unchanged to the view
 * block that sets the row's attributes and events.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component.priceAlertRow

internal class PriceAlertRowContainerBlock(
    private val fieldName: String,
    private val labelText: String,
    private val page: QSStockDetailTipsConfigPage,
    private val allowNegative: Boolean,
    private val placeholder: String,
    private val showSeparator: Boolean,
) : (ViewContainer<*, *>) -> Unit {
    override fun invoke(p1: ViewContainer<*, *>) {
        val container = p1
        container.priceAlertRow(PriceAlertRowViewBlock(fieldName, labelText, page, allowNegative, placeholder, showSeparator))
    }
}
