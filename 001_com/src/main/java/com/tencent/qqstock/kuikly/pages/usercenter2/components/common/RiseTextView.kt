/*
 * Applies RiseTextAttr for the given welfare to the TextView it is invoked on; InnerRowView adds
 * it as the row's first child.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.TextView

/**
 * 【作用】上涨文本视图组件
 * 【逻辑】挂载 RiseTextAttr 样式配置函数。
 */
internal class RiseTextView(
    private val welfare: UserCenterMyWelfareTipsActivityCzd
) : Function1<TextView, Unit> {
    override fun invoke(t: TextView) {
        t.attr(RiseTextAttr(welfare))
    }
}
