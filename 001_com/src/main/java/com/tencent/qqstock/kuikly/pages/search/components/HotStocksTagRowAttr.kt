/*
 * Lays out the tag row's children horizontally, centred on both axes.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivAttr

internal object HotStocksTagRowAttr : ((DivAttr) -> Unit) {

    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.allCenter()
    }
}
