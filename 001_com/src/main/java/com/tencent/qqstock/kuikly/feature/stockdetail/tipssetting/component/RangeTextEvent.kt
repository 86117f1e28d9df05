/*
 * Attaches a new RangeClickHandler for this cell, so a tap on the range text reaches onCellClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextEvent

internal class RangeTextEvent(
    private val ctx: TipsItemCellView,
) : Function1<TextEvent, Unit> {
    override fun invoke(textEvent: TextEvent) {
        textEvent.click(RangeClickHandler(ctx))
    }
}
