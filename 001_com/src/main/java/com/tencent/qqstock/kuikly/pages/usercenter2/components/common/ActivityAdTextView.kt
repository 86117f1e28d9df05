/*
 * Applies ActivityAdTextAttr, built from the given welfare, as the attribute block of the TextView
 * it is invoked on.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.TextView

/**
 * 【作用】活动广告信息文本视图组件
 * 【逻辑】挂载样式配置函数。
 */
internal class ActivityAdTextView(
    private val welfare: UserCenterMyWelfareTipsActivityCzd
) : Function1<TextView, Unit> {
    override fun invoke(t: TextView) {
        t.attr(ActivityAdTextAttr(welfare))
    }
}
