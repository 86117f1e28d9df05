/*
 * Makes the list flex to fill the remaining space and paints it with the page theme's background
 * color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.ListAttr

internal class EarningsListAttr(
    private val page: QSStockDetailUSEarningsDisclosureListPage
) : Function1<ListAttr, Unit> {
    override fun invoke(attr: ListAttr) {
        attr.flex(1f)
        attr.backgroundColor(page.theme.background)
    }
}
