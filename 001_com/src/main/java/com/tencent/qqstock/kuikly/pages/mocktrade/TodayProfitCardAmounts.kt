/*
 * Builds the amount column: it applies the column layout first, then adds the caption text and the
 * value text.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class TodayProfitCardAmounts(private val home: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(profitValueWrap: DivView) {
        profitValueWrap.attr(TodayProfitCardAmountsAttr)
        // The order of the two addText calls decides the stacking, so the caption sits above the
        // value.
        profitValueWrap.addText(init = TodayProfitCardAmountLabel(home))
        profitValueWrap.addText(init = TodayProfitCardAmountValue(home))
    }
}
