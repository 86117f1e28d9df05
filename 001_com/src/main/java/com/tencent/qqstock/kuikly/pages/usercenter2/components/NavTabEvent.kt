/*
 * Attaches a click handler that keeps the tab index this div represents.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

internal class NavTabEvent(private val list: UserCenterMarketList, private val index: Int) : Function1<DivEvent, Unit> {
    override fun invoke(event: DivEvent) {
        event.click(NavTabClickHandler(list, index))
    }
}
