/*
 * Sets the width of the spacer placed before the off-market tag to 4.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivAttr

internal object StockCellTagSpacerAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(4f)
    }
}
