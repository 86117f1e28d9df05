package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr

/**
 * 水平居中的行布局，上下留白。
 */
internal val HoldingRatioRowAttr: (DivAttr.() -> Unit) = {
    flexDirectionRow()
    alignItemsCenter()
    justifyContentCenter()
    paddingTop(8f)
    paddingBottom(8f)
}
