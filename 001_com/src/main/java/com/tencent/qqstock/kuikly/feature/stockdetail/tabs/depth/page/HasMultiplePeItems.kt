package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

// Shows the evaluation section only when there are at least two PE items.
internal class HasMultiplePeItems(private val page: QSStockDetailETFDepthTabPage) : () -> Boolean {
    /**
     * A null model, a null list or a single item return false.
     */
    override fun invoke(): Boolean =
        page.evaluationModal != null && (page.evaluationModal?.list != null) && (page.evaluationModal!!.list!!.size > 1)
}
