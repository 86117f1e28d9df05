/*
 * Makes the tab header stretch across its parent, gives it a fixed title and turns on its info
 * control.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.StockDetailTabTitleViewAttr

/** tab 标题区域 */
internal object TabTitleAttr : (StockDetailTabTitleViewAttr) -> Unit {
    override fun invoke(attr: StockDetailTabTitleViewAttr) {
        attr.alignSelfStretch()
        attr.title = "业绩表现"
        attr.showInfo = true
    }
}
