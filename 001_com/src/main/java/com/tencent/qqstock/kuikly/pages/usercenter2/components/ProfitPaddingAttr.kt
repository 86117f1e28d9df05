/*
 * Padding for the profit toggle Div: top 3.5, right 10, bottom 3 and left 3, each scaled by the
 * broker. The whole Div takes the click, so this padding widens the tappable area around the icon.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 盈亏切换按钮内边距：上 3.5、右 10、下 3、左 3。
 */
internal class ProfitPaddingAttr(private val broker: UserCenterStockBroker2) : (DivAttr) -> Unit {
    override fun invoke(context: DivAttr) {
        context.paddingTop(broker.scaleForDensity(3.5f))
        context.paddingRight(broker.scaleForDensity(10f))
        context.paddingBottom(broker.scaleForDensity(3f))
        context.paddingLeft(broker.scaleForDensity(3f))
    }
}
