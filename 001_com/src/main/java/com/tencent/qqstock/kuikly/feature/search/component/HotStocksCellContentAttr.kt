/*
 * Lays out a cell's contents as a horizontal row that stretches within its parent and centres its
 * children.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr

internal object HotStocksCellContentAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignSelfStretch()
        attr.allCenter()
    }

}
