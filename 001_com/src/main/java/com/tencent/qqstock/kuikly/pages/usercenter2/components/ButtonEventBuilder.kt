/*
 * Attaches a click listener to the button, using a new ButtonClickHandler bound to the same list
 * and index.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

/**
 * 券商列表项 - 按钮事件处理
 */
internal class ButtonEventBuilder(
    private val list: UserCenterMarketList,
    private val itemIndex: Int
) : (DivEvent) -> Unit {

    override fun invoke(event: DivEvent) {
        event.click(ButtonClickHandler(list, itemIndex))
    }
}
