/*
 * Builds the activity ad block: a DivView styled by ActivityAdBlockAttr that holds three text
 * children, each configured from the same welfare instance.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 【作用】活动广告信息块组件视图
 * 【逻辑】挂载 ActivityAdBlockAttr 样式；依次添加 ActivityAdBlockFirstText / ActivityAdBlockSecondText /
 *      ActivityAdTextView 三个子视图。
 */
internal class ActivityAdBlockView(
    private val welfare: UserCenterMyWelfareTipsActivityCzd
) : Function1<DivView, Unit> {
    override fun invoke(t: DivView) {
        t.attr(ActivityAdBlockAttr)

        // Children are added in this order, so both block texts render before the
        // ActivityAdTextView line.
        t.addText { ActivityAdBlockFirstText(welfare)(this) }
        t.addText { ActivityAdBlockSecondText(welfare)(this) }
        t.addText { ActivityAdTextView(welfare)(this) }
    }
}
