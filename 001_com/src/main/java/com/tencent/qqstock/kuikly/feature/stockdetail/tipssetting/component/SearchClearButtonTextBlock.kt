/*
 * Applies SearchClearButtonTextAttr to the clear button's text view so it shows the icon glyph.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextView

internal class SearchClearButtonTextBlock(private val stockView: SearchStockView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(SearchClearButtonTextAttr(stockView))
    }
}
