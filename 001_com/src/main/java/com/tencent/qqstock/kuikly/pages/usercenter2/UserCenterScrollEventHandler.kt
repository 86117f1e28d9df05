/*
 * Registers a scroll listener on the scroller, and each scroll event sends its vertical offset to
 * the page through UserCenterScrollOffsetHandler.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.views.ScrollerEvent

class UserCenterScrollEventHandler(private val userCenter: UserCenter2) : (ScrollerEvent) -> Unit {
    override fun invoke(event: ScrollerEvent) {
        event.scroll(UserCenterScrollOffsetHandler(userCenter))
    }
}
