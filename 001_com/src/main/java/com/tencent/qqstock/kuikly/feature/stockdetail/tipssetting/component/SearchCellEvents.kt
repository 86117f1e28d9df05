/*
 * Binds a click handler to a cell, carrying the self-stock flag, search view and item so the tap
 * can be tracked and reported.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.SearchStockResult

/**
 * 搜索/自选列表项点击事件
 */
internal class SearchCellEvents(
    private val isSelfStock: Boolean,
    private val searchView: SearchStockView,
    private val item: SearchStockResult
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(SearchCellClickHandler(isSelfStock, searchView, item))
    }
}
