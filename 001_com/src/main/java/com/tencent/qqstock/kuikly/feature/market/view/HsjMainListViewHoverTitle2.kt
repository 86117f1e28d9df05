/*
 * Builds a white hover header whose CommonTitle shows fixed ETF ranking text, with its arrow and
 * tips icon turned on.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.HoverView

/**
 * ETF排行榜的悬停标题
 * */
internal val HsjMainListViewHoverTitle2: HoverView.() -> Unit = {
    attr {
        backgroundColor(0xFFFFFFFF)
    }
    CommonTitle {
        attr {
            mainTitleStr = "ETF排行榜"
            subTitleStr = "ETF无印花税且部分支持T+0"
            showArrow = true
            showTipsIcon = true
        }
    }
}
