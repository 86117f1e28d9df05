/*
 * Acts as the per-item callback of the lazy list loop, adding one View built by StockRowView from
 * the item and page; the index and count arguments are ignored, so rows never vary by position.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.directives.LazyLoopDirectivesView
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View

class StockRowItemBuilder(
    private val page: CStockDetailHKZSStockListDetailPage
) : Function4<LazyLoopDirectivesView<JSONObject>, JSONObject, Int, Int, Unit> {
    
    @Suppress("UNUSED_PARAMETER")
    override fun invoke(lazyLoopView: LazyLoopDirectivesView<JSONObject>, item: JSONObject, index: Int, count: Int) {
        lazyLoopView.View(StockRowView(page, item))
    }
}
