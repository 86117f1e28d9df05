/*
 * Returns a DivAttr block for the follower row: horizontal, vertically centred, with the same
 * scaled height of 24 that followView uses.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

internal fun followerRowAttr(header: UserCenterLoginHeader): DivAttr.() -> Unit = {
    flexDirectionRow()
    alignItemsCenter()
    height(header.scaleLimitedGear3(24f))
}
