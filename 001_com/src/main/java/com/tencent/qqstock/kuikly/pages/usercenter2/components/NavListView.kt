/*
 * Lays out the nav row and uses vforIndex to render one item for each entry in the list's navs.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.DivView

internal class NavListView(private val list: UserCenterMarketList) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(NavRowAttr(list))
        view.vforIndex(NavsGetter(list), NavLoopRenderer(list))
    }
}
