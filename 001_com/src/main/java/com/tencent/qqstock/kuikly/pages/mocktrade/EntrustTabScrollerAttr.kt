/*
 * Lets the scroller fill the remaining space through flex 1 and hides its scroll indicator.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.ScrollerAttr

/** 委托 Tab ScrollerAttr */
internal object EntrustTabScrollerAttr : (ScrollerAttr) -> Unit {
    override fun invoke(attr: ScrollerAttr) {
        attr.flex(1f)
        attr.showScrollerIndicator(false)
    }
}
