/*
 * Sizes and styles the tab bar row: as wide as one pager page, a scaled height of 44, children
 * centred both ways.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class AssetTabBarAttr(private val home: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(home.pagerData.pageViewWidth)
        attr.height(home.scaleForDensity( 44f))
        attr.justifyContentCenter()
        attr.alignItemsCenter()
        // The bottom margin is scaled through scaleLimitedGear5, while the height and the hairline
        // border use scaleForDensity.
        attr.marginBottom(home.scaleLimitedGear5(1f))
        attr.borderBottom(Border(home.scaleForDensity( 0.5f), BorderStyle.SOLID, Color(0xFFE9EBF0)))
    }
}
