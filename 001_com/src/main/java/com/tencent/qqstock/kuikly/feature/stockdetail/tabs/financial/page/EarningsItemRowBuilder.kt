/*
 * Builds one horizontal row of the earnings disclosure list with a fixed height of 100. The row
 * holds a text styled by EarningsItemTextBuilder, then a view styled by EarningsItemDivBuilder
 * that holds the item's exchange. Both builders get the same item and page, so the row takes its
 * data and theme from one place.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsEarningsDisclosureModel
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class EarningsItemRowBuilder(
    private val item: StockNewsEarningsDisclosureModel,
    private val page: QSStockDetailUSEarningsDisclosureListPage,
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr {
            flexDirectionRow()
            alignItemsCenter()
            height(100F)
        }
        it.addText {
            attr(EarningsItemTextBuilder(item, page))
        }
        it.View {
            attr(EarningsItemDivBuilder(page))
            addText {
                attr {
                    text(item.exchange)
                    fontSize(page.scaleForDensity(10F))
                    fontWeight400()
                    // Keeps the exchange to a single line inside the fixed 100-high row.
                    lines(1)
                    color(page.theme.black)
                }
            }
        }
    }
}
