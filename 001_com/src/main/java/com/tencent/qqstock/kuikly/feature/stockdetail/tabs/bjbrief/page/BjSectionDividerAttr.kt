/*
 * Styles a hairline divider 0.5 tall in the theme separator color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BjSectionDividerAttr(private val page: QSStockDetailBJBriefTabPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(0.5f)
        attr.backgroundColor(page.theme.separator)
        // Side margins of 20 match BjSectionHeaderAttr's horizontal padding; only margins, not the
        // 0.5 height, are density-scaled.
        attr.marginLeft(page.scaleForDensity(20.0f))
        attr.marginRight(page.scaleForDensity(20.0f))
        attr.marginTop(page.scaleForDensity(10.0f))
    }
}
