package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr

/**
 * 触摸面板行样式：
 * - 水平排列（flexDirectionRow）
 * - 垂直居中对齐（alignItemsCenter）
 */
internal val TouchRowStyle: DivAttr.() -> Unit = {
    flexDirectionRow()
    alignItemsCenter()
}
