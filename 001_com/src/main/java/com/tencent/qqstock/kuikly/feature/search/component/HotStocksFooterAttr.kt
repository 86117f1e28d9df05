/*
 * Arranges a footer's children in a horizontal row, centred on both axes.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr

internal object HotStocksFooterAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.allCenter()
    }

}
