/*
 * Lays out the selector row as a horizontal flex row with items centered on the cross axis. It has
 * 8 of top and bottom padding and 15 of left and right margin, each value passed through
 * page.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Layout of the row holding the realtime/quarterly tab selector.
 */
internal class FundHoldingTabRowAttr(private val page: QSStockDetailFundHoldingTabPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.paddingTop(page.scaleForDensity(8f))
        attr.paddingBottom(page.scaleForDensity(8f))
        attr.marginLeft(page.scaleForDensity(15f))
        attr.marginRight(page.scaleForDensity(15f))
    }
}
