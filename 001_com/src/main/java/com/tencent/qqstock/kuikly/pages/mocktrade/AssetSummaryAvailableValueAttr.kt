/*
 * Fills the available-funds value from the page's asset data and shows it in a semibold,
 * density-scaled font with a fixed colour.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class AssetSummaryAvailableValueAttr(private val home: MockTradeHome) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        // optString falls back to "--" when the fundAvailable key is absent, so the value always
        // has some text.
        attr.text(home.assetInfo.optString("fundAvailable", "--"))
        attr.fontSize(home.scaleForDensity(15f))
        attr.fontWeight600()
        attr.color(Color(0xFF262E40))
    }
}
