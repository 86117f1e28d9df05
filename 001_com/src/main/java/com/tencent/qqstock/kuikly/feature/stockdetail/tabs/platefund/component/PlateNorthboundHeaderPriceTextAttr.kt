/*
 * Sets the price header label: fixed text, font size 12 passed through ctx.scaleLimitedGear5, and
 * ctx.axisLabelColor(), the same as the inflow label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class PlateNorthboundHeaderPriceTextAttr(
        private val ctx: PlateMoneyFlowNorthboundView,
    ) : (TextAttr) -> Unit {
        override fun invoke(attr: TextAttr) {
            attr.text("收盘价")
            attr.fontSize(ctx.scaleLimitedGear5(12f))
            attr.color(ctx.axisLabelColor())
        }
    }
