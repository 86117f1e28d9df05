/*
 * Adds a plain DivView child; flex 1 is set after init runs, so it replaces any flex set inside
 * init.
 */
package com.tencent.qqstock.kuikly.widget.basic

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivView

/**
 * 增加弹性空白（flex 为 1，占满剩余空间）
 */
fun ViewContainer<*, *>.addBlank(
    init: DivView.() -> Unit
) {
    val view = DivView()
    addChild(view, init)
    view.getViewAttr().flex(1f)
}
