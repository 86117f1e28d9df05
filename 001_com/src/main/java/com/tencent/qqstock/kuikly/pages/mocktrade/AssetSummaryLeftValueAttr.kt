/*
 * Styles the left value text with the "total" entry of ctx.assetInfo, which shows "--" when that
 * key is absent. The text is 15 units, density-scaled, semibold and dark.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class AssetSummaryLeftValueAttr(private val ctx: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(ctx.assetInfo.optString("total", "--"))
        attr.fontSize(ctx.scaleForDensity(15f))
        attr.fontWeight600()
        attr.color(Color(0xFF262E40))
    }
}
