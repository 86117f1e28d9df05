/*
 * Draws a horizontal line half a unit tall in the theme's light divider color. It is absolutely
 * pinned to the bottom of its parent and spans the parent from left to right.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

/**
 * 分割线样式
 */
internal class DividerLineAttr(private val page: CSearchPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.left(0f)
        attr.right(0f)
        attr.bottom(0f)
        attr.height(0.5f)
        attr.backgroundColor(page.theme.lightDivider)
    }
}
