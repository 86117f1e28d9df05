/*
 * Builds one nav tab from a centred container, a click event bound to this tab's index, and a text
 * label.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class NavItemView(private val nav: MarketNavItem, private val list: UserCenterMarketList, private val index: Int) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(NavItemContainerAttr)
        view.event(NavTabEvent(list, index))
        // The name is read once here and captured by the addText block.
        val name = nav.name
        view.addText { NavTextView(name, list, index).invoke(this) }
    }
}
