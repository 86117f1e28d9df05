/*
 * Stacks list children vertically on the list's own background colour, which is read from the list
 * each time the block runs.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

/**
 * 列表容器样式（纵向布局、背景色）
 */
class MarketListAttr(private val list: UserCenterMarketList) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.backgroundColor(list.marketlistBackgroundColor)
    }
}
