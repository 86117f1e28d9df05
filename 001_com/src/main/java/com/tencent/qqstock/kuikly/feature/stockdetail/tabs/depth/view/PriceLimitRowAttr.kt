/*
 * Uses the same margins, height and space-between row layout as ChargeRateRowAttr: 4-unit vertical
 * margins and a 20-unit height, each passed through scaleLimitedGear1.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class PriceLimitRowAttr(
    private val view: ETFDepthBaseInfoView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(view.scaleLimitedGear1(4f))
        attr.marginBottom(view.scaleLimitedGear1(4f))
        attr.height(view.scaleLimitedGear1(20f))
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
    }
}
