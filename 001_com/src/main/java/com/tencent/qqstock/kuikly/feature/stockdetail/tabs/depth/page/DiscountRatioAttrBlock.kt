/*
 * Sets up the discount ratio view from page state. It stretches the view across the cross axis and
 * gives it left and right margins of 15, both passed through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthDiscountRatioViewAttr

internal class DiscountRatioAttrBlock(private val page: QSStockDetailETFDepthTabPage) : (ETFDepthDiscountRatioViewAttr) -> Unit {
    override fun invoke(attr: ETFDepthDiscountRatioViewAttr) {
        attr.alignSelfStretch()
        attr.marginLeft(page.scaleForDensity(15f))
        attr.marginRight(page.scaleForDensity(15f))
        // discountRatioData is assigned even when null, unlike the null-guarded assignments in
        // EvaluationAttrBlock.
        attr.defaultData = page.discountRatioData
        attr.stockCode = page.stockCode
        attr.stockName = page.stockName
    }
}
