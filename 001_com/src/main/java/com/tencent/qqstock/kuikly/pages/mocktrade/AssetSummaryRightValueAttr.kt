/*
 * Styles the right value text with the "stockMarketValue" entry of ctx.assetInfo, which falls back
 * to "--" when absent. It uses the same 15-unit semibold dark styling as the left value.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class AssetSummaryRightValueAttr(private val ctx: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(ctx.assetInfo.optString("stockMarketValue", "--"))
        attr.fontSize(ctx.scaleForDensity(15f))
        attr.fontWeight600()
        attr.color(Color(0xFF262E40))
    }
}
