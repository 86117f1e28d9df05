/*
 * Styles a thin horizontal divider that is half a unit tall, inset 15 on each side, and colored
 * with the page theme's light divider color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.DivAttr

internal class EarningsDividerAttr(
    private val page: QSStockDetailUSEarningsDisclosureListPage
) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.height(0.5f)
        attr.marginLeft(15f)
        attr.marginRight(15f)
        attr.backgroundColor(page.theme.lightDivider)
    }
}
