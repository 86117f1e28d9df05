/*
 * Styles the button box of a broker list item as a fixed 76×28 outlined box, with every size
 * passed through the list's scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 券商列表项 - 按钮属性设置
 */
internal class ButtonAttr(
    private val list: UserCenterMarketList
) : (DivAttr) -> Unit {

    override fun invoke(page: DivAttr) {
        // 宽度
        page.width(list.scaleForDensity(76f))
        // 高度
        page.height(list.scaleForDensity(28f))
        // 圆角
        page.borderRadius(list.scaleForDensity(3f))
        // 边框
        page.border(Border(list.scaleForDensity(1f), BorderStyle.SOLID, Color(0xFF3077EC)))
        // 右边距
        page.marginRight(list.scaleForDensity(15f))
        // 居中
        page.alignItemsCenter()
        // These two centring calls put the box's children in the middle on both axes.
        page.justifyContentCenter()
    }
}
