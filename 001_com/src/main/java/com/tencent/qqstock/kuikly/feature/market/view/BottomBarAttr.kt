/*
 * Lays out a bottom bar as a full-width row pinned 20 units above the bottom edge.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.DivAttr

internal class BottomBarAttr(private val listView: HsjMainListView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.left(0f)
        attr.right(0f)
        attr.bottom(20f)
        attr.flexDirectionRow()
        // The bar shows only when the counter is enabled and firstStockIndex is above zero.
        attr.visibility(listView.showCounter && listView.firstStockIndex > 0)
    }

}
