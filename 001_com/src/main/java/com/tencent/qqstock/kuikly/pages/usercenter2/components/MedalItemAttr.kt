/*
 * Styles a medal cell as a column centered on its main axis, sized 16.5 by 18.5 scaled units to
 * match MedalImageAttr, with 6 units of space on its right.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MedalItemAttr(private val header: UserCenterLoginHeader) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.justifyContentCenter()
        attr.marginRight(header.scaleForDensity(6F))
        attr.width(header.scaleForDensity(16.5F))
        attr.height(header.scaleForDensity(18.5F))
    }
}
