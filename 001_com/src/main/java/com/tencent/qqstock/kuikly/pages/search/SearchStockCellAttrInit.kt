/*
 * Sets one stock cell's attributes: stretched across its parent, height 50 scaled by
 * scaleLimitedGear5, and bound to its stock.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellViewAttr
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class SearchStockCellAttrInit(
    private val view: CSearchFundView,
    private val stock: SearchStock,
    private val index: Int,
    private val count: Int): (SearchStockCellViewAttr) -> Unit {
    override fun invoke(it: SearchStockCellViewAttr) {
        it.alignSelfStretch()
        it.height(view.scaleLimitedGear5(50f))
        it.stock = stock
        // The last cell drops its divider: with count 3, indexes 0 and 1 show it, index 2 does
        // not.
        it.showBottomDivider = index != count - 1
    }
}
