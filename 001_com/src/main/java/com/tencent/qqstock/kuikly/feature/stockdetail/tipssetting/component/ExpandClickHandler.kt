/*
 * Click handler that sends any tap to the cell's onToggleExpand callback and ignores the click
 * parameters.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.base.event.ClickParams

internal class ExpandClickHandler(
    private val view: TipsItemCellView
) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        // If no toggle callback is set, the tap does nothing.
        TipsItemCellView.eventOf(view).onToggleExpand?.invoke()
    }
}
