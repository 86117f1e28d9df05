package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.InputEvent

/**
 * Event block for the search input; every text change goes to a SearchInputEvent bound
 * to this view.
 */
internal class SearchInputEventHandler(private val stockView: SearchStockView) : (InputEvent) -> Unit {
    override operator fun invoke(it: InputEvent) {
        it.textDidChange(true, SearchInputEvent(stockView))
    }
}
