/*
 * Lays a div out as a horizontal row 18 units high, stretched along its parent's cross axis.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

internal object RowAttrBlock : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.flexDirectionRow()
        attr.height(18.0f)
    }
}
