/*
 * Stores the reference handed back for the created discount ratio view in the page's
 * discountRatioView field, replacing any reference held there before.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthDiscountRatioView

internal class DiscountRatioRefBlock(private val page: QSStockDetailETFDepthTabPage) : (ViewRef<ETFDepthDiscountRatioView>) -> Unit {
    override fun invoke(it: ViewRef<ETFDepthDiscountRatioView>) {
        page.discountRatioView = it
    }
}
