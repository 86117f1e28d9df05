/*
 * Sets only the divider's width, 2 units, and no other attribute.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivAttr

internal object HotStocksHotDividerAttr : ((DivAttr) -> Unit) {

    override fun invoke(attr: DivAttr) {
        attr.width(2f)
    }
}
