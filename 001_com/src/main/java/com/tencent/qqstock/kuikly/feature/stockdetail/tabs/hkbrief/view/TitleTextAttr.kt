/*
 * Sets the fixed section title at font size 16 passed through scaleLimitedGear5, with weight 500
 * and the theme's heavyGray colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class TitleTextAttr(private val ctx: HKBriefRateOverviewView) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("机构分析")
        // At 16 this is larger than the 12 used by the row labels.
        attr.fontSize(ctx.scaleLimitedGear5(16f))
        attr.fontWeight500()
        attr.color(ctx.theme.heavyGray)
    }
}
