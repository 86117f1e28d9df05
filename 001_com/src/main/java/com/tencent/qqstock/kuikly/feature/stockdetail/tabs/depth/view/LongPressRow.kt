/*
 * Builds one row by applying LongPressRowAttr, then adding the stock name text followed by the
 * value text, in that order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class LongPressRow(private val ctx: ETFDepthDiscountRatioView) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr(LongPressRowAttr(ctx))
        it.addText { LongPressNameText(ctx)(this) }
        it.addText { LongPressValueText(ctx)(this) }
    }
}
