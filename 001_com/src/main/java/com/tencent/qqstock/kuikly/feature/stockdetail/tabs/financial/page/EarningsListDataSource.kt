/*
 * Gives the lazy loop the page's dataList as its source, returned as the same instance rather than
 * a copy, so rows come from whatever the page stores in that observable list.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsEarningsDisclosureModel

internal class EarningsListDataSource(
    private val page: QSStockDetailUSEarningsDisclosureListPage
) : Function0<ObservableList<StockNewsEarningsDisclosureModel>> {
    override fun invoke(): ObservableList<StockNewsEarningsDisclosureModel> {
        return page.dataList
    }
}
