/*
 * Applies a shared title attribute block and a per-view event block; the event block needs the
 * outer view instance, so it is a function while the attribute block is a plain value.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.StockDetailTabTitleView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

internal fun ETFDepthHolderStructureView.DepthHolderTabTitle(): StockDetailTabTitleView.() -> Unit =
    {
        // 标题组件：主标题“持有人结构”，点击 Info 触发说明弹窗
        attr(DepthHolderTabTitleAttr)
        event(DepthHolderTabTitleEvent())
    }
