/*
 * Handles a tab click by first setting the slide to this index and then notifying the list through
 * onTabClicked.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

internal class NavTabClickHandler(private val list: UserCenterMarketList, private val index: Int) : Function1<ClickParams, Unit> {
    override fun invoke(params: ClickParams) {
        list.setSlide(index)
        list.onTabClicked(index)
    }
}
