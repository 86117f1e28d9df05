/*
 * Sets a stock cell's layout and data: it stretches across its parent, takes a height scaled from
 * 50 by scaleLimitedGear5 and carries the given stock.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellViewAttr
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

class StockCellAttrConfigurer(
    private val ctx: CSearchFundView,
    private val stock: SearchStock,
    private val index: Int,
    private val count: Int
) : (SearchStockCellViewAttr) -> Unit {
    override fun invoke(attr: SearchStockCellViewAttr): Unit {
        attr.alignSelfStretch()

        attr.height(ctx.scaleLimitedGear5(50f))

        attr.stock = stock
        // Only the last row hides its divider: with count 5, indices 0 to 3 show it and index 4
        // does not.
        attr.showBottomDivider = index != (count - 1)
    }
}
