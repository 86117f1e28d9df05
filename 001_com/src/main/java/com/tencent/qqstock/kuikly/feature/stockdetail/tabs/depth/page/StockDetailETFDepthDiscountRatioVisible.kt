package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

internal class StockDetailETFDepthDiscountRatioVisible(
    private val page: StockDetailETFDepthTabPage,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Null data or null items counts as zero, so 0 or 1 items gives false and 2 gives true.
        return (page.discountRatioData?.items?.size ?: 0) > 1
    }
}
