/*
 * Per-item callback for the lazy loop that adds one view built by EarningsRowBlock for each model,
 * passing on the index and total count so the row can decide whether to draw its bottom divider.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.directives.LazyLoopDirectivesView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsEarningsDisclosureModel

internal class EarningsRowLoopBlock(
    private val page: QSStockDetailUSEarningsDisclosureListPage
) : Function4<LazyLoopDirectivesView<StockNewsEarningsDisclosureModel>, StockNewsEarningsDisclosureModel, Int, Int, Unit> {
    override fun invoke(
        vforLazy: LazyLoopDirectivesView<StockNewsEarningsDisclosureModel>,
        item: StockNewsEarningsDisclosureModel,
        index: Int,
        count: Int
    ) {
        vforLazy.View(EarningsRowBlock(page, item, index, count))
    }
}
