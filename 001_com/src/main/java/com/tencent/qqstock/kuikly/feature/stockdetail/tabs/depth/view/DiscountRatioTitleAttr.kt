/*
 * A shared, stateless setup for the title: it stretches across the parent, shows a fixed heading
 * and turns on the info icon.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

internal object DiscountRatioTitleAttr : ((StockDetailTabTitleViewAttr) -> Unit) {
    override fun invoke(attr: StockDetailTabTitleViewAttr) {
        attr.alignSelfStretch()
        attr.title = "溢折率分析"
        attr.showInfo = true
    }
}
