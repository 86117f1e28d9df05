/*
 * Serves as the root of the tips layout. It applies attributes that need no czd, then nests the
 * whole children container as its single child.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class TipsRootNode(private val czd: UserCenterMyWelfareTipsActivityCzd) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr(::TipsRootNodeAttr)
        it.View(TipsRootChildren(czd))
    }
}
