/*
 * Row layout with a scaled height of 38.5. Children sit side by side with space-between, which
 * pushes the first and last child to the two ends.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 行布局：高度 38.5，水平排列，主轴两端分布。
 */
internal class RowAttr(private val broker: UserCenterStockBroker2) : (DivAttr) -> Unit {
    override fun invoke(context: DivAttr) {
        context.height(broker.scaleForDensity(38.5f))
        context.flexDirectionRow()
        context.justifyContentSpaceBetween()
    }
}
