/*
 * Binds a tap on the clear div to SearchClearButtonClickHandler, which resets the search state and
 * the input.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivEvent

internal class SearchClearButtonEvent(private val stockView: SearchStockView) : (DivEvent) -> Unit {
    override fun invoke(it: DivEvent) {
        it.click(SearchClearButtonClickHandler(stockView))
    }
}
