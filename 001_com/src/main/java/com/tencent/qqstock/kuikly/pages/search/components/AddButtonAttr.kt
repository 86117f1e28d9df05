/*
 * Styles the add button's container as a 50-wide row stretched on the parent's cross axis. Its
 * content is pushed to the right edge with 15 of right padding.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivAttr

internal object AddButtonAttr : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.apply {
            width(ADD_ICON_WIDTH.toFloat())
            flexDirectionRow()
            alignSelfStretch()
            justifyContentFlexEnd()
            paddingRight(15f)
        }
    }

    private const val ADD_ICON_WIDTH = 50
}
