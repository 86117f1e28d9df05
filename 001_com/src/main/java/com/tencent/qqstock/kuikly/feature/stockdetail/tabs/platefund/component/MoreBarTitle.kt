/*
 * Returns a TextView setup block rendering the bar's fixed title in light gray, with its size
 * passed through the same helper the arrow uses.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/** “查看更多”栏的标题文字。 */
internal fun moreBarTitle(
    ctx: PlateMoneyFlowNorthboundView
): TextView.() -> Unit {
    val self = ctx
    return {
        attr {
            text("查看北向资金持行业榜单页")
            fontSize(self.scaleLimitedGear5(14f))
            color(self.theme.lightGray)
        }
    }
}
