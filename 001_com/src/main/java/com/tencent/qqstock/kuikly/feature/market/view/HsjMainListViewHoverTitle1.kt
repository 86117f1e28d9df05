/*
 * Builds a hover header styled by hoverTitleAttr, with a CommonTitle configured by
 * commonTitleConfig.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.HoverView

/**
 * 悬停标题
 * */
internal val HsjMainListViewHoverTitle1: HoverView.() -> Unit = {
    attr {
        hoverTitleAttr()
    }
    CommonTitle {
        attr {
            commonTitleConfig()
        }
    }
}
