package com.tencent.qqstock.kuikly.widget.basic

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivView

/**
 * 增加行容器（子节点横向排列）
 */
fun ViewContainer<*, *>.addRow(
    init: DivView.() -> Unit
) {
    val view = DivView()
    // As in addColumn, the row direction is set after init and replaces any direction init chose.
    addChild(view, init)
    view.getViewAttr().flexDirectionRow()
}
