package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleSp

internal class MarkerValueAttr(
    private val value: String,
    private val view: PlateMoneyFlowHistoryView,
    private val valueColor: Color
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            text(value)
            fontSize(scaleSp(view, 10f))
            // Uses the title's 10 sp size, and the weight 500 with the caller's colour sets the
            // value apart.
            fontWeight500()
            color(valueColor)
        }
    }
}
