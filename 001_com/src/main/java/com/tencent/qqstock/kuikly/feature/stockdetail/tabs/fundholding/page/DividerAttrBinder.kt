/*
 * Styles the divider DivView built by DividerViewBinder: its height is 6 run through
 * page.scaleForDensity, and its background is the theme's lightDivider2 color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class DividerAttrBinder(
    private val page: QSStockDetailFundHoldingTabPage
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(page.scaleForDensity(6f))
        attr.backgroundColor(page.theme.lightDivider2)
    }
}
