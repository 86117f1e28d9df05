/*
 * Lays out a 30-high horizontal row whose legend items are centred along both axes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr

object PriceRowsBlockAttr : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.flexDirectionRow()
        divAttr.alignItemsCenter()
        divAttr.justifyContentCenter()
        divAttr.height(30f)
    }
}
