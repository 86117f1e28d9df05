/*
 * Builds the discount ratio view in two steps. It first registers DiscountRatioRefBlock so the
 * page keeps a reference, then applies DiscountRatioAttrBlock for layout and data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthDiscountRatioView

internal class DiscountRatioViewBlock(private val page: QSStockDetailETFDepthTabPage) : (ETFDepthDiscountRatioView) -> Unit {
    override fun invoke(discountRatioView: ETFDepthDiscountRatioView) {
        with(discountRatioView) { ref(DiscountRatioRefBlock(page)) }
        discountRatioView.attr(DiscountRatioAttrBlock(page))
    }
}
