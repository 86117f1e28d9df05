/*
 * Lays out the add-stock row as a 50-wide horizontal box, stretched along its parent's cross axis,
 * with its icon pushed to the right end by 15 of right padding.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivAttr

object RowAttrInit: (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(50f)
        attr.flexDirectionRow()
        attr.alignSelfStretch()
        attr.justifyContentFlexEnd()
        attr.paddingRight(15f)
    }
}
