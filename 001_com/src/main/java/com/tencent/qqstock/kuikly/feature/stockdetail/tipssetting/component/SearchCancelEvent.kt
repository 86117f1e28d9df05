/*
 * Binds a tap on the cancel div to SearchCancelClickHandler, which tracks the click and runs
 * onCancel.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivEvent

internal class SearchCancelEvent(private val stockView: SearchStockView) : (DivEvent) -> Unit {
    override fun invoke(it: DivEvent) {
        it.click(SearchCancelClickHandler(stockView))
    }
}
