/*
 * Styles a bar whose width is czd.riseBarWidth scaled for screen density. Its height and corner
 * radius are fixed at 10, and it is positioned absolutely, outside the parent's normal layout
 * flow.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class TipsRootChildrenBlockVifChildrenLastSecondAttr(private val czd: UserCenterMyWelfareTipsActivityCzd) : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.width(czd.scaleForDensity(czd.riseBarWidth))
        it.height(czd.scaleForDensity(10f))
        it.positionAbsolute()
        it.backgroundColor(Color(0xFFF45044L))
        // The radius of 10 is at least half the height of 10, so both ends of the bar are fully
        // rounded.
        it.borderRadius(czd.scaleForDensity(10f))
    }
}
