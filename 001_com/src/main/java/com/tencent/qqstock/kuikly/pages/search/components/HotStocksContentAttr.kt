/*
 * Shared layout for a cell's content: children placed in a row, stretched on the cross axis and
 * centred on both axes.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivAttr

internal object HotStocksContentAttr : ((DivAttr) -> Unit) {

    override fun invoke(attr: DivAttr) {
        // flex-direction = row
        // align-items = center
        // justify-content = center
        attr.flexDirectionRow()
        attr.alignSelfStretch()
        attr.allCenter()
    }
}
