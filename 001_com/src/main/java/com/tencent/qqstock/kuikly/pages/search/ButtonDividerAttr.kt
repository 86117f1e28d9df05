/*
 * Draws a vertical line half a unit wide in the theme's light divider color. It is absolutely
 * pinned to the right edge of its button cell and spans that cell's full height.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

/**
 * 分割线样式
 */
internal class ButtonDividerAttr(private val page: CSearchPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.width(0.5f)
        attr.top(0f)
        attr.right(0f)
        attr.bottom(0f)
        attr.backgroundColor(page.theme.lightDivider)
    }
}
