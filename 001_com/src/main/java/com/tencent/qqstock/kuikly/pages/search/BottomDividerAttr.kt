/*
 * Styles a 0.5-high divider pinned absolutely along the parent's bottom edge, spanning left to
 * right, colored with the page theme's lightDivider.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr

internal class BottomDividerAttr(private val page: CSearchPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.height_2(0.5f)
        attr.left_2(0f)
        attr.right_2(0f)
        attr.bottom_2(0f)
        attr.backgroundColor_2(this.page.theme.lightDivider)
    }
}
