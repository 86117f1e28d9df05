/*
 * Layout for the row built by LoggedInRow: a top margin of 16, scaled by the broker, and a
 * horizontal flex row centered on both axes.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 资产账户行：顶部间距 16，子项水平排列，主轴与交叉轴居中。
 */
internal class CenterRowAttr(private val broker: UserCenterStockBroker2) : (DivAttr) -> Unit {
    override fun invoke(context: DivAttr) {
        context.marginTop(broker.scaleForDensity(16f))
        context.flexDirectionRow()
        context.justifyContentCenter()
        context.alignItemsCenter()
    }
}
