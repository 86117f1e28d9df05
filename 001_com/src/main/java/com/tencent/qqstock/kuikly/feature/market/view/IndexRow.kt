/*
 * Applies BoxStyleAttr to the row, then adds the first-index text and then the total-count text,
 * so firstStockIndex 5 and totalCount 120 read "5" followed by "/120".
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class IndexRow(private val listView: HsjMainListView) : ((DivView) -> Unit) {

    override fun invoke(row: DivView) {
        row.attr(BoxStyleAttr)
        // the leading flag keeps its default value
        row.addText { FirstIndexText(listView).invoke(this) }
        row.addText { TotalCountText(listView).invoke(this) }
    }
}
