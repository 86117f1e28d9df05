package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.dp

/**
 * Horizontal, vertically centered row with 40dp sides and more padding below than above.
 */
internal class ShortSellingRowAttr(private val view: USBriefShortSellingView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.paddingTop(dp(view, 8.0f))
        attr.paddingBottom(dp(view, 12.0f))
        attr.paddingLeft(dp(view, 40.0f))
        attr.paddingRight(dp(view, 40.0f))
    }
}
