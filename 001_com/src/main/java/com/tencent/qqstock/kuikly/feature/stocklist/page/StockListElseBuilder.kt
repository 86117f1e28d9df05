/*
 * Adds a List, built by StockListBuilder for the same page, as the content of the given condition
 * view.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.List

class StockListElseBuilder(
    private val page: CStockDetailHKZSStockListDetailPage
) : Function1<ConditionView, Unit> {
    
    override fun invoke(conditionView: ConditionView) {
        conditionView.List(StockListBuilder(page))
    }
}
