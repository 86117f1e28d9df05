package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

// Shows the discount ratio section only when there are at least two items.
internal class HasMultipleDiscountRatioItems(private val page: QSStockDetailETFDepthTabPage) : () -> Boolean {
    /**
     * A null model, a null list or a single item all return false.
     */
    override fun invoke(): Boolean =
        page.discountRatioData != null && (page.discountRatioData?.items != null) && (page.discountRatioData!!.items!!.size > 1)
}
