/*
 * Gives a divider div a fixed width of 4, the same width both spacer attrs use.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivAttr

internal object StockCellDividerAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(4f)
    }
}
