/*
 * Makes the scroller fill the remaining space with flex 1 and hides its scroll indicator.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.views.ScrollerAttr

object UserCenterScrollerAttr : (ScrollerAttr) -> Unit {
    override fun invoke(attr: ScrollerAttr) {
        attr.flex(1f)
        attr.showScrollerIndicator(false)
    }
}
