/*
 * Sets up the search input. It registers a ref through InputRefSetter, then applies
 * SearchInputAttr styling and SearchInputEventHandler for text changes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.InputView

internal class SearchInputBlock(private val stockView: SearchStockView) : (InputView) -> Unit {
    override fun invoke(it: InputView) {
        with(it) { ref(InputRefSetter(stockView)) }
        it.attr(SearchInputAttr(stockView))
        it.event(SearchInputEventHandler(stockView))
    }
}
