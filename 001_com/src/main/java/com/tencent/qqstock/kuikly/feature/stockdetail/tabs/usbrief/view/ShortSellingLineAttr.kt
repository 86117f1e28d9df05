package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.dp

/**
 * Draws a 15 by 1 dp line in sellingLineColor.
 */
internal class ShortSellingLineAttr(private val view: USBriefShortSellingView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(dp(view, 15.0f))
        attr.height(dp(view, 1.0f))
        attr.backgroundColor(view.sellingLineColor())
    }
}
