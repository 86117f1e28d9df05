/*
 * Styles the broker name text: it sets the stored name, a density-scaled 17-unit font and a
 * 10-unit left margin, and takes its colour from the page context.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// BrokerName 属性函数类
internal class BrokerNameAttr(
    private val traderName: String,
    private val ctx: UserCenterMarketList
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(traderName)
        attr.fontSize(ctx.scaleForDensity(17f))
        attr.marginLeft(ctx.scaleForDensity(10f))
        attr.color(ctx.getMarketlistBrokerTextColor())
    }
}
