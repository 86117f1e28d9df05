/*
 * Stateless shared layout block that makes the history canvas absolutely positioned and applies
 * absolutePositionAllZero to it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.Attr

// 布局属性
internal object HistoryCanvasAttr : (Attr) -> Unit {
    override fun invoke(attr: Attr) {
        attr.positionAbsolute()
        attr.absolutePositionAllZero()
    }
}
