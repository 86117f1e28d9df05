/*
 * Chooses which observable list the result list renders, based on stockView's mode.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.SearchStockResult

/**
 * List 渲染数据源选择闭包：selfStockList / searchResultList
 */
internal class ListSourceSelector(
    private val stockView: SearchStockView
) : () -> ObservableList<SearchStockResult> {
    override fun invoke(): ObservableList<SearchStockResult> {
        // Search mode reads searchResultList; otherwise selfStockList is used. This matches the
        // branches of HasResultsCondition, so the header, rows and placeholder agree on the
        // source.
        return if (stockView.isSearchMode) stockView.searchResultList else stockView.selfStockList
    }
}
