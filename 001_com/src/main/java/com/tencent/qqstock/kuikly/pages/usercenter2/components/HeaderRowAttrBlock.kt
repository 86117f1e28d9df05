/*
 * Builds a reusable DivAttr block that lays out a header row horizontally, with items vertically
 * centred and a scaled height of 28.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

internal fun headerRowAttr(header: UserCenterLoginHeader): DivAttr.() -> Unit = {
    height(header.scaleLimitedGear3(28f))
    flexDirectionRow()
    alignItemsCenter()
}
