/*
 * Lets the scroller take all remaining space along its parent's main axis and hides the scroll
 * indicator.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.ScrollerAttr

internal object PositionTabScrollerAttr : (ScrollerAttr) -> Unit {
    override fun invoke(p1: ScrollerAttr) {
        p1.flex(1f)
        p1.showScrollerIndicator(false)
    }
}
