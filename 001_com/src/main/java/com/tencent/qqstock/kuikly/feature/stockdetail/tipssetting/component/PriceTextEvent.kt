/*
 * Attaches a new PriceClickHandler for this cell, so a tap on the price text reaches onCellClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextEvent

internal class PriceTextEvent(
    private val ctx: TipsItemCellView,
) : Function1<TextEvent, Unit> {
    override fun invoke(textEvent: TextEvent) {
        textEvent.click(PriceClickHandler(ctx))
    }
}
