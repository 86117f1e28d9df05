/*
 * Styles the small bordered badge row that holds an item's mark text, drawn as a thin solid
 * outline in the theme's primary colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.theme.withAlpha

internal class UsEarningsItemMarkRowAttr(
    private val page: QSStockDetailUSEarningsDisclosureListPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
        flexDirectionRow()
        alignItemsCenter()
        marginTop(4f)
        borderRadius(2f)
        // The outline is 0.5 wide with a 2 radius, in primary at half alpha, so it reads lighter
        // than the full-primary text inside it.
        border_2(
            Border(
                0.5f,
                BorderStyle.SOLID,
                withAlpha(page.theme.primary, 0.5),
            ),
        )
        // The row keeps its content width on the parent's cross axis instead of stretching.
        alignSelfFlexStart()
    }
}
}
