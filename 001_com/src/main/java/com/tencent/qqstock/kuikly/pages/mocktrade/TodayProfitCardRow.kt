/*
 * Builds the today row: it applies the row attributes and always adds the head text.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class TodayProfitCardRow(private val home: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(rowView: DivView) {
        rowView.attr(TodayProfitValueRowAttr(home))
        rowView.addText(init = EarnTodayHeadText(home))
        // The tail text comes only from TodayProfitCardConditionBranch, so it appears only when
        // the HasEarnToday condition allows.
        rowView.vif(
            HasEarnToday(home),
            TodayProfitCardConditionBranch(home)
        )
    }
}
