/*
 * Registers a handler through the event's a hook that passes its argument on to the header's
 * onHeaderLayout.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.a
import com.tencent.kuikly.core.views.DivEvent

internal class HeaderLayoutEvent(private val header: UserCenterLoginHeader) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.a { header.onHeaderLayout(it) }
    }
}
