/*
 * Lays out a button cell to take an equal share of its row, fill its height and center its
 * content.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr

/**
 * 按钮单元格样式
 */
internal object ButtonCellAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.alignSelfStretch()
        attr.allCenter()
    }
}
