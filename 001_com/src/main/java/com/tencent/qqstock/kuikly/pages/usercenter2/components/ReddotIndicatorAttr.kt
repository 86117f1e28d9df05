/*
 * Style for the indicator box on the right of a privilege item: non-growing, zero left margin,
 * children stacked vertically, centred vertically and aligned to the start horizontally.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// 右侧角标区域DivAttr
internal class ReddotIndicatorAttr(private val owner: UserCenterMyPrivilegeNew) : (DivAttr) -> Unit {
    override fun invoke(at: DivAttr) {
        at.flex(0f)
        at.marginLeft(owner.scaleForDensity(0f))
        at.flexDirectionColumn()
        at.justifyContentCenter()
        at.alignItemsFlexStart()
    }
}
