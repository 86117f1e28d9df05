/*
 * Sizes the profit toggle icon to 18 by 12, scaled by the broker. The image source comes from
 * broker.getProfitShowIcon(), read each time this attr is applied.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 盈亏切换图标：18×12，图片取自 [UserCenterStockBroker2.profitShowIcon]。
 */
internal class ProfitIconAttr(private val broker: UserCenterStockBroker2) : (ImageAttr) -> Unit {
    override fun invoke(context: ImageAttr) {
        context.width(broker.scaleForDensity(18f))
        context.height(broker.scaleForDensity(12f))
        context.src(broker.getProfitShowIcon())
    }
}
