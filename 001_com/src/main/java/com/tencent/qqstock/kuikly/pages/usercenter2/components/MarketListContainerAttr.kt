/*
 * Sizes the container to the page view's width and the screen setting's window height, both read
 * when this block runs.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ContainerAttr

internal class MarketListContainerAttr(private val list: UserCenterMarketList) : Function1<ContainerAttr, Unit> {
    override fun invoke(attr: ContainerAttr) {
        attr.width(attr.pagerData.pageViewWidth)
        attr.height(list.pager.screenSetting.windowHeight)
    }
}
