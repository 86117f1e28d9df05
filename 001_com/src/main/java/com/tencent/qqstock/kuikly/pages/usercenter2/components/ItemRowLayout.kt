/*
 * Styles a density-scaled row 50 units high that lays its children out horizontally, centres them
 * vertically, and pushes the first and last children to opposite ends.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// 布局样式函数类
internal class ItemRowLayout(private val ctx: UserCenterMarketList) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(ctx.scaleForDensity(50f))
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentSpaceBetween()
    }
}
