/*
 * Like StockRowAttr, but it also grows with flex 1 to fill leftover main-axis space.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr

object StockRowFillAttr : (DivAttr) -> Unit {
    override fun invoke(target: DivAttr) {
        target.flex(1f)
        target.flexDirectionRow()
        target.alignSelfStretch()
    }
}
