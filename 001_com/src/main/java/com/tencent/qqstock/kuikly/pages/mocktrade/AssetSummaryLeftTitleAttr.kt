/*
 * Styles the left column's fixed label 总资产 with a 12-unit font sized through scaleLimitedGear5, a
 * grey colour, and a 7.5-unit density-scaled gap below it.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

class AssetSummaryLeftTitleAttr(private val ctx: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("总资产")
        attr.fontSize(ctx.scaleLimitedGear5(12f))
        attr.color(Color(0xFF7A8499))
        attr.marginBottom(ctx.scaleForDensity(7.5f))
    }
}
