/*
 * Pins the scroller as an absolute overlay that fills its parent on all four sides, drawn with
 * z-index 100 over the page's content-layer colour.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.ScrollerAttr

internal class SearchScrollerAttr(private val page: CSearchPage) : (ScrollerAttr) -> Unit {
    override fun invoke(view: ScrollerAttr) {
        view.flex(1f)
        view.alignSelfStretch()
        view.positionAbsolute()
        view.top(0f)
        view.left(0f)
        view.right(0f)
        view.bottom(0f)
        view.zIndex(100, false)
        view.backgroundColor(page.theme.contentLayer)
    }
}
