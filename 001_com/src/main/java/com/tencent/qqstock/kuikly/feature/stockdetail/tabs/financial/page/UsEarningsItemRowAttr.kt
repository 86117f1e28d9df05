/*
 * Styles the container row for one list item: children are centred vertically, with 15 horizontal
 * and 12 vertical padding on the theme's contentLayer background.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.DivAttr

internal class UsEarningsItemRowAttr(
    private val page: QSStockDetailUSEarningsDisclosureListPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
        flexDirectionRow()
        alignItemsCenter()
        paddingLeft(15f)
        paddingRight(15f)
        paddingTop(12f)
        paddingBottom(12f)
        backgroundColor_2(page.theme.contentLayer)
    }
}
}
