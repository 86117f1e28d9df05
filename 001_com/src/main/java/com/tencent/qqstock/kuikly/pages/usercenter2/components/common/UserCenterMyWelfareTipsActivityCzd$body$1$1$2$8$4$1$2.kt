/*
 * Lays out the children row inside the conditional body. Its attributes need no czd, and then the
 * first and last children are added in that order.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class TipsRootChildrenBlockVifChildren(private val czd: UserCenterMyWelfareTipsActivityCzd) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr((::TipsRootChildrenBlockVifChildrenAttr)())
        it.View(TipsRootChildrenBlockVifChildrenFirst(czd))
        it.View(TipsRootChildrenBlockVifChildrenLast(czd))
    }
}
