/*
 * Click callback for an item's button that keeps the item's index and passes it to
 * navigateToHSBrokerGuide.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

/**
 * 券商列表项 - 按钮点击处理器
 */
internal class ButtonClickHandler(
    private val list: UserCenterMarketList,
    private val itemIndex: Int
) : (ClickParams) -> Unit {

    override fun invoke(it: ClickParams) {
        // 根据索引跳转到券商指南页面
        list.navigateToHSBrokerGuide(itemIndex)
    }
}
