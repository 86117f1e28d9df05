package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

/**
 * 子项居中对齐的横向行容器样式
 */
internal val CenteredRowStyle: (DivAttr) -> Unit = {
    it.flexDirectionRow()
    it.alignItemsCenter()
    it.alignSelfStretch()
}
