/*
 * Gives a divider a width of 1 and a height of 16, each passed through the header's
 * scaleForDensity, and fills it with the header's dividerColor.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class DividerAttrInit(private val h: UserCenterLoginHeader) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.width(h.scaleForDensity(1f))
        attr.height(h.scaleForDensity(16f))
        attr.backgroundColor(h.dividerColor)
    }
}
