/*
 * Static attribute block for the holder-structure title; as a top-level value it keeps no view
 * reference and is shared by every use.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.StockDetailTabTitleViewAttr

internal val DepthHolderTabTitleAttr: StockDetailTabTitleViewAttr.() -> Unit =
    {
        // 占满宽度
        alignSelfStretch()
        title = "持有人结构"
        showInfo = true // 展示 Info 图标
    }
