/*
 * Column layout where flex 1 lets the column fill the space its siblings leave. Children stack
 * vertically, centered on the main axis, and line up at the right edge. The 16 and 7.5 margins are
 * passed through broker.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 列容器：flex 1 撑开，顶部间距 16、右间距 7.5，
 * 纵向排列，主轴居中，子元素靠右对齐。
 */
internal class EditingColumnAttr(private val broker: UserCenterStockBroker2) : (DivAttr) -> Unit {
    override fun invoke(context: DivAttr) {
        context.flex(1f)
        context.marginTop(broker.scaleForDensity(16f))
        context.marginRight(broker.scaleForDensity(7.5f))
        context.flexDirectionColumn()
        context.justifyContentCenter()
        context.alignItemsFlexEnd()
    }
}
