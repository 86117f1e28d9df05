/*
 * Wraps the conditional content in a single body div. Its attributes take no czd, and it holds the
 * children container as its only child.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class TipsRootChildrenBlockVifBody(private val czd: UserCenterMyWelfareTipsActivityCzd) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr((::TipsRootChildrenBlockVifBodyAttr)())
        it.View(TipsRootChildrenBlockVifChildren(czd))
    }
}
