/*
 * Assembles the last column. It applies attributes built from czd, then adds two child divs in
 * order: the first block, and after it the bar.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class TipsRootChildrenBlockVifChildrenLast(private val czd: UserCenterMyWelfareTipsActivityCzd) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr((::TipsRootChildrenBlockVifChildrenLastAttr)(czd))
        it.View(TipsRootChildrenBlockVifChildrenLastFirst(czd))
        // The bar is added after its sibling, so it comes later in child order.
        it.View(TipsRootChildrenBlockVifChildrenLastSecond(czd))
    }
}
