/*
 * Lets the history scroller take the remaining space with flex 1 and hides its scroll indicator.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.ScrollerAttr

internal object HistoryTabScrollerAttr : ((ScrollerAttr) -> Unit) {
    override fun invoke(attr: ScrollerAttr) {
        attr.flex(1f)
        attr.showScrollerIndicator(false)
    }
}
