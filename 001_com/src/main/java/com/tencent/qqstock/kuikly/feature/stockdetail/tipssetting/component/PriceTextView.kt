/*
 * Builds the price label by applying its style and then its click wiring, both reading the same
 * cell context.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextView

internal class PriceTextView(
    private val ctx: TipsItemCellView,
) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(PriceTextAttr(ctx))
        textView.event(PriceTextEvent(ctx))
    }
}
