/*
 * Routes a tap on an item row: if the cell allows expanding, it toggles expansion; otherwise it
 * fires the cell-click callback.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.base.event.ClickParams

internal class ItemClickHandler(
    private val view: TipsItemCellView
) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        // Either callback may be unset, and then the tap does nothing.
        if (TipsItemCellView.attrOf(view).enableExpand) {
            TipsItemCellView.eventOf(view).onToggleExpand?.invoke()
        } else {
            TipsItemCellView.eventOf(view).onCellClick?.invoke()
        }
    }
}
