/*
 * Sets the fixed title string, its left margin, font size, weight and color on a TextAttr. The
 * sizes are scaled through the broker, and the color is read from it each time the attr is
 * applied.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 「资产账户」标题：左间距 15，字号 16，fontWeight 500，颜色 titleTextColor。
 */
internal class AssetAccountTextAttr(private val broker: UserCenterStockBroker2) : (TextAttr) -> Unit {
    override fun invoke(context: TextAttr) {
        context.text("资产账户")
        context.marginLeft(broker.scaleForDensity(15f))
        // Font size goes through scaleLimitedGear5, while the margin above uses scaleForDensity.
        context.fontSize(broker.scaleLimitedGear5(16f))
        context.fontWeight500()
        context.color(broker.getTitleTextColor())
    }
}
