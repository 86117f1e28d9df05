package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.ScrollerAttr

/**
 * Lets a scroller take the remaining space with flex 1, lay its children in a row and hide its
 * scroll indicator; it sets no scaled size, so it needs no home.
 */
internal class PositionTabScroller : (ScrollerAttr) -> Unit {
    override fun invoke(attr: ScrollerAttr) {
        with(attr) {
            flex(1f)
            flexDirectionRow()
            showScrollerIndicator(false)
        }
    }

}
