/*
 * Applies SearchCancelTextAttr to the cancel button's text view, giving it its label, colour and
 * size.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextView

internal class SearchCancelTextBlock(private val stockView: SearchStockView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(SearchCancelTextAttr(stockView))
    }
}
