/*
 * Shows the earnTotal figure from home.assetInfo in bold and colours it according to that same
 * value.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class TodayProfitCardAmountValueAttr(private val home: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(profitNumValue: TextAttr) {
        // If earnTotal is missing, the text falls back to "--" instead of staying empty.
        profitNumValue.text(home.assetInfo.optString("earnTotal", "--"))
        profitNumValue.fontSize(home.scaleForDensity(16f))
        profitNumValue.fontWeight600()
        // The same lookup and fallback are repeated here, so a missing value also passes "--" to
        // getNumColor.
        profitNumValue.color(home.getNumColor(home.assetInfo.optString("earnTotal", "--")))
    }
}
