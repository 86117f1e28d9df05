/*
 * Sets up the discount-ratio view's attributes from the page. The view stretches across its
 * parent, has density-scaled side margins of 15, and takes the page's discount-ratio data, stock
 * code and stock name.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthDiscountRatioViewAttr

internal class StockDetailETFDepthDiscountRatioAttrHandler(
    private val page: StockDetailETFDepthTabPage,
) : (ETFDepthDiscountRatioViewAttr) -> Unit {
    override fun invoke(attr: ETFDepthDiscountRatioViewAttr) {
        attr.alignSelfStretch()
        attr.marginLeft(page.scaleForDensity(15f))
        attr.marginRight(page.scaleForDensity(15f))
        // Page values are read when the attr handler runs, so the view gets whatever the page
        // holds at that moment.
        attr.defaultData = page.discountRatioData
        attr.stockCode = page.stockCode
        attr.stockName = page.stockName
    }
}
