/*
 * Returns a TextView setup block that draws a small "›" arrow in the theme's light gray, sized and
 * spaced through the context view's scaling helpers.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/** “查看更多”栏标题后的箭头。 */
internal fun moreBarArrow(
    ctx: PlateMoneyFlowNorthboundView
): TextView.() -> Unit {
    val self = ctx
    return {
        attr {
            text("›")
            fontSize(self.scaleLimitedGear5(12f))
            color(self.theme.lightGray)
            // The left margin, density-scaled from 5f, keeps the arrow apart from whatever
            // precedes it in the row.
            marginLeft(self.scaleForDensity(5f))
        }
    }
}
