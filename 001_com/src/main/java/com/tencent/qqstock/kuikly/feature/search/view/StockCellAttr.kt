/*
 * Styles one fund search result cell. The cell stretches across the cross axis and has a height of
 * 50 scaled by scaleLimitedGear5. It shows its stock and uses the view's current preSearchKey as
 * input.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellViewAttr
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock

internal class StockCellAttr(
    private val view: CSearchFundView,
    private val stock: SearchStock,
    private val index: Int,
    private val count: Int,
) : Function1<SearchStockCellViewAttr, Unit> {
    override fun invoke(attr: SearchStockCellViewAttr) {
        attr.alignSelfStretch()
        attr.height(view.scaleLimitedGear5(50f))
        attr.stock = stock
        attr.input = view.preSearchKey
        // Only the last cell hides its divider. With count 3, indices 0 and 1 show one and index 2
        // does not.
        attr.showBottomDivider = index != count - 1
    }
}
