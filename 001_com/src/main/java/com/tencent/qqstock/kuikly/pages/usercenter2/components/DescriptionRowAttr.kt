/*
 * Lays out the description line below the broker name as a row, with children aligned to the top
 * and a scaled height of 17.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 券商列表项 - 描述行属性设置
 */
internal class DescriptionRowAttr(
    private val list: UserCenterMarketList
) : (DivAttr) -> Unit {

    override fun invoke(page: DivAttr) {
        // 横向排列
        page.flexDirectionRow()
        page.alignItemsFlexStart()
        // 描述行高度
        page.height(list.scaleForDensity(17f))
    }
}
