/*
 * Gives the confirm cell the same layout as ButtonCellAttr: an equal share of the row, full height
 * and centered content.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr

/**
 * 确认按钮样式
 */
internal object ConfirmButtonAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.alignSelfStretch()
        attr.allCenter()
    }
}
