/*
 * Event initializer that registers a new AddStockClickHandler as the div's click listener, tying
 * taps on the row to the add-stock request.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

class ClickEventInit(private val view: SearchRelatedFundCellView): (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(AddStockClickHandler(view))
    }
}
