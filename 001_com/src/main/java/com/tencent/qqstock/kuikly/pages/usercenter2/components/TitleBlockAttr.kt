/*
 * Style for the left title block, with the same settings as ReddotIndicatorAttr: non-growing, zero
 * left margin, column layout, centred vertically and children aligned to the start.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// 左侧标题区域DivAttr
internal class TitleBlockAttr(private val owner: UserCenterMyPrivilegeNew) : (DivAttr) -> Unit {
    override fun invoke(at: DivAttr) {
        at.flex(0f)
        at.marginLeft(owner.scaleForDensity(0f))
        at.flexDirectionColumn()
        at.justifyContentCenter()
        at.alignItemsFlexStart()
    }
}
