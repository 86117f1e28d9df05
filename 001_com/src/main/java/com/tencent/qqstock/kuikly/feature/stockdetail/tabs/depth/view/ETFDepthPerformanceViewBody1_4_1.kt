/*
 * Sets the title attributes: the view stretches across its parent, shows the section title text
 * and turns on the info control.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

internal object ETFDepthPerformanceViewBody1_4_1: (StockDetailTabTitleViewAttr) -> Unit {
    override fun invoke(it: StockDetailTabTitleViewAttr) {
        it.alignSelfStretch()
        it.title = "业绩表现"
        it.showInfo = true
    }

}
