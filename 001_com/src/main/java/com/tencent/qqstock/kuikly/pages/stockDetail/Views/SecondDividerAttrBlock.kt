/*
 * Sets width 4 on a DivAttr, the same value DividerAttrBlock sets.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

internal object SecondDividerAttrBlock : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(4f)
    }
}
