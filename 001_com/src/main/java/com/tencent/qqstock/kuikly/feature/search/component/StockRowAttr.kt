/*
 * Same horizontal row style with cross-axis stretch as CellRowAttr, kept as a separate object.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr

object StockRowAttr : (DivAttr) -> Unit {
    override fun invoke(target: DivAttr) {
        target.flexDirectionRow()
        target.alignSelfStretch()
    }
}
