/*
 * Fills one summary column: applies SummaryColumnAttr, then adds the key label, a flexible gap and
 * the value label in that order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SummaryColumnBody(
    private val key: String,
    private val ctx: Lv2AllHqGraphView,
    private val value: String,
    private val valueColor: Color
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(SummaryColumnAttr)
        view.addText(init = SummaryColumnKeyText(key = key, ctx = ctx))
        // This flex-1 gap takes up the column's free width, so the key sits at the left edge and
        // the value at the right.
        view.View(SummaryColumnFlex)
        view.addText(init = SummaryColumnValueText(value = value, ctx = ctx, valueColor = valueColor))
    }
}
