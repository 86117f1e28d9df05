/*
 * Style for the red dot: a non-growing 8 by 8 box, 5 units right of its left neighbour, with all
 * sizes density-scaled and filled with COLOR_ALARM.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 红点样式 Attr 原子
 */
class ReddotDotAttr(private val owner: UserCenterMyPrivilegeNew) : (DivAttr) -> Unit {
    override fun invoke(at: DivAttr) {
        at.flex(0f)
        at.marginLeft(owner.scaleForDensity(5f))
        at.width(owner.scaleForDensity(8f))
        at.height(owner.scaleForDensity(8f))
        // Setting the radius to the full 8-unit side is at least half the side, so the square box
        // is drawn as a circle.
        at.borderRadius(owner.scaleForDensity(8f))
        at.backgroundColor(COLOR_ALARM)  // 警报红
    }

    companion object {
        private val COLOR_ALARM = Color(0xFFFF0000)
    }
}
