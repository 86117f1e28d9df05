/*
 * Attaches a new DeleteClickHandler bound to the same cell, so a tap on the label reaches that
 * cell's onDelete callback.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextEvent

internal class DeleteTextEvent(
    private val ctx: TipsItemCellView,
) : Function1<TextEvent, Unit> {
    override fun invoke(textEvent: TextEvent) {
        textEvent.click(DeleteClickHandler(ctx))
    }
}
