/*
 * Builds a row styled by InnerRowAttr that holds the rise label and then the fall label, both
 * reading text and colour from the same welfare.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 【作用】内部行布局组件视图
 * 【逻辑】挂载 InnerRowAttr 样式；添加 RiseTextView 和 FallTextView 子视图。
 */
internal class InnerRowView(
    private val welfare: UserCenterMyWelfareTipsActivityCzd
) : Function1<DivView, Unit> {
    override fun invoke(t: DivView) {
        t.attr(InnerRowAttr(welfare))

        // Order matters: with space-between, the rise text lands on the left and the fall text on
        // the right.
        t.addText { RiseTextView(welfare)(this) }
        t.addText { FallTextView(welfare)(this) }
    }
}
