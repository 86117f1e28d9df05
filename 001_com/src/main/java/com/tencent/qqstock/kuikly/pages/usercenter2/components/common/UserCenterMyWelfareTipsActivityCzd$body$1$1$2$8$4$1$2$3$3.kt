/*
 * Adds the second child of the last column: the absolutely positioned bar styled by
 * TipsRootChildrenBlockVifChildrenLastSecondAttr.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivView

internal class TipsRootChildrenBlockVifChildrenLastSecond(private val czd: UserCenterMyWelfareTipsActivityCzd) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr((::TipsRootChildrenBlockVifChildrenLastSecondAttr)(czd))
    }
}
