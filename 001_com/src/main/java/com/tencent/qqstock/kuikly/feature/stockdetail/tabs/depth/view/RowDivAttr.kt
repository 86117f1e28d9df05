/*
 * Makes a div a stretching horizontal row that takes free flex space and packs children at the
 * start.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal object RowDivAttr : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flex(1F)
        attr.alignSelfStretch()
        attr.flexDirectionRow()
        attr.justifyContentFlexStart()
    }
}
