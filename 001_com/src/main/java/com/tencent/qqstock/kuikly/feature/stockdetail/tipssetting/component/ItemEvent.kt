/*
 * Event block that wires a div's click to ItemClickHandler, which chooses between toggling
 * expansion and the cell click.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivEvent

internal class ItemEvent(
    private val view: TipsItemCellView
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(ItemClickHandler(view))
    }
}
