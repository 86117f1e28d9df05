/*
 * Builds the clear button's div. SearchClearButtonAttr sets its width and centring,
 * SearchClearButtonEvent handles taps, and a text child from SearchClearButtonTextBlock shows the
 * icon.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SearchClearButtonView(private val stockView: SearchStockView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(SearchClearButtonAttr(stockView))
        it.event(SearchClearButtonEvent(stockView))
        it.addText { SearchClearButtonTextBlock(stockView).invoke(this) }
    }
}
