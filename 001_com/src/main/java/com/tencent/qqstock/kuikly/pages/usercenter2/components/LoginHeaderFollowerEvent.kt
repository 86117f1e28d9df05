/*
 * Returns a DivEvent block whose click handler calls navigatetoFollower on the given header.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

internal fun followerEvent(header: UserCenterLoginHeader): DivEvent.() -> Unit = {
    click { header.navigatetoFollower() }
}
