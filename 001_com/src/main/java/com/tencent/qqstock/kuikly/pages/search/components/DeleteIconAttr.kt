/*
 * Lays out the delete icon container with the same values as AddButtonAttr: a 50-wide row,
 * stretched on the cross axis, with content right-aligned and 15 of right padding.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivAttr

internal object DeleteIconAttr : DivAttr.() -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.apply {
            width(DELETE_ICON_WIDTH.toFloat())
            flexDirectionRow()
            alignSelfStretch()
            justifyContentFlexEnd()
            paddingRight(15f)
        }
    }

    private const val DELETE_ICON_WIDTH = 50
}
