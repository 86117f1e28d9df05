/*
 * Adds a plain DivView child; column direction is set after init runs, so it replaces any
 * direction set inside init.
 */
package com.tencent.qqstock.kuikly.widget.basic

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivView

/**
 * 增加列容器（子节点纵向排列）
 */
fun ViewContainer<*, *>.addColumn(
    init: DivView.() -> Unit
) {
    val view = DivView()
    addChild(view, init)
    view.getViewAttr().flexDirectionColumn()
}
