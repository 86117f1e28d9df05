/*
 * Places the stock title cell of an outer ETF row into a container and hands the item on to
 * OuterRowStockTitleAction for its attributes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListStockTitle

internal class OuterRowStockTitleBuilder(private val item: ETFItem) : (ViewContainer<*, *>) -> Unit {
    override fun invoke(container: ViewContainer<*, *>) {
        container.QSRankListStockTitle(OuterRowStockTitleAction(item))
    }
}
