/*
 * Renders an item's title as a text view, with its size scaled for screen density from 16, in the
 * heavyGray theme colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsEarningsDisclosureModel

internal class UsEarningsItemTitleText(
    private val item: StockNewsEarningsDisclosureModel,
    private val page: QSStockDetailUSEarningsDisclosureListPage,
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        with(view) {
        attr {
            text(item.title)
            fontSize(page.scaleForDensity(16f))
            fontWeight400()
            color(page.theme.heavyGray)
            // Adds 6 of extra spacing between lines when a long title wraps.
            lineSpacing(6f)
        }
    }
}
}
