/*
 * Styles the divider as a 0.5-high bar in the theme's light divider colour.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr

internal class DividerAttr(val view: CSearchFundView) : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        // Absolute positioning lets the zero left, right and bottom insets stretch it along the
        // parent's bottom edge.
        divAttr.positionAbsolute()
        divAttr.height_2(0.5f)
        divAttr.left_2(0f)
        divAttr.right_2(0f)
        divAttr.bottom_2(0f)
        divAttr.backgroundColor_2(view.theme.lightDivider)
        divAttr.a(100)
    }
}
