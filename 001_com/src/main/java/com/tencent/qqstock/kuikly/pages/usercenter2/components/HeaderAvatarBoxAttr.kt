/*
 * Sets up the box that holds the header avatar. It is 65 by 65, with margins on three sides, and
 * centres its child both ways in a row.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HeaderAvatarBoxAttr(private val header: UserCenterLoginHeader) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // Every size goes through the header's scaleForDensity, so the box and its margins use the
        // same scaled units as the other header parts.
        attr.marginTop(header.scaleForDensity(7f))
        attr.width(header.scaleForDensity(65f))
        attr.height(header.scaleForDensity(65f))
        attr.marginLeft(header.scaleForDensity(19f))
        attr.marginRight(header.scaleForDensity(3f))
        attr.flexDirectionRow()
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
