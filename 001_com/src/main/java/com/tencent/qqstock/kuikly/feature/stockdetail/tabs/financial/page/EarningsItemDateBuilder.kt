/*
 * Styles the date label of one earnings disclosure row: it shows item.datetime through
 * formatDisplayTime, in the page theme's lightGray2, at a font size passed through
 * page.scaleForDensity, and sits at the end of its row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component.formatDisplayTime
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsEarningsDisclosureModel

internal class EarningsItemDateBuilder(
    private val item: StockNewsEarningsDisclosureModel,
    private val page: QSStockDetailUSEarningsDisclosureListPage,
):(TextView)->Unit {
    override fun invoke(it: TextView) {
            it.attr {
                text(formatDisplayTime(item.datetime))
                fontSize(page.scaleForDensity(12F) )
                fontWeight400()
                color(page.theme.lightGray2)
                marginLeft(8F)
                // Puts the date at the cross-axis end of its parent, raised by the 4 bottom
                // margin.
                alignSelfFlexEnd()
                marginBottom(4F)
            }

    }
}
