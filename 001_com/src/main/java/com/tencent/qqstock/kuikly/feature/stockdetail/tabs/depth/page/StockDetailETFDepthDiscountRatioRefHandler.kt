/*
 * Saves the discount-ratio view reference on the page when the ref callback fires. Other page code
 * can then reach that view through discountRatioView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthDiscountRatioView

internal class StockDetailETFDepthDiscountRatioRefHandler(
    private val page: StockDetailETFDepthTabPage,
) : (ViewRef<ETFDepthDiscountRatioView>) -> Unit {
    override fun invoke(it: ViewRef<ETFDepthDiscountRatioView>) {
        page.discountRatioView = it
    }
}
