/*
 * Styles the mark label inside the bordered badge, showing the item's markDesc in the primary
 * colour at a density-scaled size of 10.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsEarningsDisclosureModel

internal class UsEarningsItemMarkTextAttr(
    private val item: StockNewsEarningsDisclosureModel,
    private val page: QSStockDetailUSEarningsDisclosureListPage,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
        text(item.markDesc)
        fontSize(page.scaleForDensity(10f))
        fontWeight400()
        color(page.theme.primary)
        // These margins act as inner padding against the badge border: 3 on each side and 1 above
        // and below.
        marginLeft(3f)
        marginRight(3f)
        marginTop(1f)
        marginBottom(1f)
    }
}
}
