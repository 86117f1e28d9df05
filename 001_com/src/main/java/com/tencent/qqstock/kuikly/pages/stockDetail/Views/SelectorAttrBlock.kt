/*
 * Lays a div out as a horizontal row stretched along its parent's cross axis.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

internal object SelectorAttrBlock : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignSelfStretch()
    }
}
