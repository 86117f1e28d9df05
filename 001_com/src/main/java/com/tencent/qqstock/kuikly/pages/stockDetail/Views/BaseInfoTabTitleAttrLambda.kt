/*
 * Sets up a tab title that stretches across its parent's cross axis, carries a fixed title and
 * shows an arrow.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.StockDetailTabTitleViewAttr

internal val BaseInfoTabTitleAttrLambda: (StockDetailTabTitleViewAttr.() -> Unit) = {
    alignSelfStretch()
    title = "基本信息"
    showArrow = true
}
