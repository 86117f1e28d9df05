/*
 * Per-item callback for the lazy loop over the list chosen by ListSourceSelector. It adds one View
 * for each SearchStockResult and renders it with a new ResultRowView, which captures that item.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.directives.LazyLoopDirectivesView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.SearchStockResult

/**
 * LazyLoopDirectivesView 的循环渲染闭包
 */
internal class ResultRowLoop(
    private val stockView: SearchStockView
) : (LazyLoopDirectivesView<SearchStockResult>, SearchStockResult, Int, Int) -> Unit {
    /**
     * Each call builds a separate ResultRowView, so every row keeps its own item.
     */
    override fun invoke(loop: LazyLoopDirectivesView<SearchStockResult>, item: SearchStockResult, index: Int, count: Int) {
        loop.View {
            ResultRowView(stockView, item)(this)
        }
    }
}
