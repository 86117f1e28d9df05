/*
 * Sets the inflow header label's fixed text, a font size from ctx.scaleLimitedGear5 and the same
 * axis label color that the price header uses.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class PlateNorthboundHeaderInflowTextAttr(
            private val ctx: PlateMoneyFlowNorthboundView,
        ) : (TextAttr) -> Unit {
            override fun invoke(attr: TextAttr) {
                attr.text("净买入额")
                attr.fontSize(ctx.scaleLimitedGear5(12f))
                attr.color(ctx.axisLabelColor())
            }
        }
