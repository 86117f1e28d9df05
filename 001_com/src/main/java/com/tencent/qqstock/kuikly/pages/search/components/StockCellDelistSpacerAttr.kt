/*
 * Gives a delist spacer div a fixed width of 4 and no other styling.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivAttr

internal object StockCellDelistSpacerAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(4f)
    }
}
