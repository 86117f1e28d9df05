/*
 * Lays out a div as a horizontal row with vertically centered children, 7f top and bottom padding
 * and 15f side margins, all passed through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ChildRowAttr(private val page: QSStockDetailFundHoldingTabPage) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flexDirectionRow()
        it.alignItemsCenter()
        it.paddingTop(page.scaleForDensity(7f))
        it.paddingBottom(page.scaleForDensity(7f))
        it.marginLeft(page.scaleForDensity(15f))
        it.marginRight(page.scaleForDensity(15f))
    }
}
