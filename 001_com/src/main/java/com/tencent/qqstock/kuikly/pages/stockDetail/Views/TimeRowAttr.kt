package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

/**
 * 时间行样式
 * 左右分布时间文字
 */
val TimeRowAttr: DivAttr.() -> Unit = {
    marginTop(4f)
    flexDirectionRow()
    justifyContentSpaceBetween()
}
