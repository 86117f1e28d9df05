/*
 * Event block that attaches a new ExpandClickHandler for the cell to a div's click, so tapping
 * toggles expansion.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivEvent

internal class ExpandEvent(
    private val view: TipsItemCellView
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(ExpandClickHandler(view))
    }
}
