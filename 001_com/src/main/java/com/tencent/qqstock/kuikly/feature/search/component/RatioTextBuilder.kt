/*
 * Applies RatioTextAttr to a text view and keeps no state beyond the cell it passes along.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextView

internal class RatioTextBuilder(private val cell: SearchStockCellView) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(RatioTextAttr(cell))
    }
}
