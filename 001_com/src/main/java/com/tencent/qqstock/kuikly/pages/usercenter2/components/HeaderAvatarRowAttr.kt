/*
 * Lays out the avatar row horizontally with its children aligned to the top, and sets its minimum
 * width to scaleForDensity of zero.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HeaderAvatarRowAttr(private val header: UserCenterLoginHeader) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsFlexStart()
        attr.minWidth(header.scaleForDensity(0f))
    }
}
