/*
 * Makes the wrapper fill the remaining flex space and pushes its column children to the end, over
 * the list's wrapper background colour.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

internal class MarketWrapperAttr(private val list: UserCenterMarketList) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.flexDirectionColumn()
        attr.justifyContentFlexEnd()
        attr.backgroundColor(list.getMarketWrapperBackgroundColor())
    }
}
