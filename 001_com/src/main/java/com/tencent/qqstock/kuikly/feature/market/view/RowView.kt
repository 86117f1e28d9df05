/*
 * Applies BottomBarAttr to the bar, then places IndexRow between two flex-1 spacers, so the
 * leftover space is split evenly on either side of the row.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class RowView(private val listView: HsjMainListView) : ((DivView) -> Unit) {

    override fun invoke(view: DivView) {
        view.attr(BottomBarAttr(listView))
        view.View(FlexOneView)
        view.View(IndexRow(listView))
        view.View(FlexOneView)
    }
}
