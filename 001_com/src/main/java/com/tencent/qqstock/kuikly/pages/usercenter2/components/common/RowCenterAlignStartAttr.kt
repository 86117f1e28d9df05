/*
 * A shared, stateless style for a horizontal row whose children are centred along the row and
 * aligned to its top edge.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivAttr

/**
 * 【作用】水平居中顶部对齐布局样式
 * 【逻辑】flexDirectionRow + justifyContentCenter + alignItemsFlexStart。
 */
internal object RowCenterAlignStartAttr : Function1<DivAttr, Unit> {
    override fun invoke(t: DivAttr) {
        t.flexDirectionRow()
        t.justifyContentCenter()
        t.alignItemsFlexStart()
    }
}
