/*
 * Lays the medal strip out as a row with its items aligned to the top, 4 scaled units from its
 * left neighbor, and as tall as one medal (18.5 units).
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MedalRowAttr(private val header: UserCenterLoginHeader) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginLeft(header.scaleForDensity(4F))
        attr.flexDirectionRow()
        attr.alignItemsFlexStart()
        attr.height(header.scaleForDensity(18.5F))
    }
}
