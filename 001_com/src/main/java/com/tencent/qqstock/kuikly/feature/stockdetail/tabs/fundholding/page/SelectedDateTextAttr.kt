/*
 * Styles the selected date label with 12f scaled text in the theme's mid gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class SelectedDateTextAttr(private val page: QSStockDetailFundHoldingTabPage) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        // The index is checked against the list size: with 2 dates and index 2, or with an empty
        // list, the label shows an empty string.
        it.text(if (page.selectedDateIndex < page.dateSelector.size) page.dateSelector[page.selectedDateIndex] else "")
        it.fontSize(page.scaleLimitedGear5(12f))
        it.color(page.theme.midGray)
    }
}
