/*
 * Pins a scroller absolutely to all four edges of its parent. It is stacked at zIndex 100 over its
 * siblings and painted with the theme's content-layer background.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.ScrollerAttr

internal class SearchScrollerAttr(private val page: CSearchPage) : (ScrollerAttr) -> Unit {
    override fun invoke(attr: ScrollerAttr) {
        attr.flex(1.0f)
        attr.alignSelfStretch()
        attr.positionAbsolute()
        attr.top(0.0f)
        attr.left(0.0f)
        attr.right(0.0f)
        attr.bottom(0.0f)
        attr.zIndex(100, false)
        attr.backgroundColor(page.theme.contentLayer)
    }
}
