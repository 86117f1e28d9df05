/*
 * Routes the title view's info click to DepthHolderInfoClick, which sets showDialog to true and
 * logs the tip-click event.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.StockDetailTabTitleViewEvent
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

internal fun ETFDepthHolderStructureView.DepthHolderTabTitleEvent(): StockDetailTabTitleViewEvent.() -> Unit =
    {
        // 监听 Info 的点击事件
        infoClick(DepthHolderInfoClick())
    }
