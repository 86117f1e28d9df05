/*
 * Adds the first child of the last column: a div styled by
 * TipsRootChildrenBlockVifChildrenLastFirstAttr, which reads its settings from czd.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivView

internal class TipsRootChildrenBlockVifChildrenLastFirst(private val czd: UserCenterMyWelfareTipsActivityCzd) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr((::TipsRootChildrenBlockVifChildrenLastFirstAttr)(czd))
    }
}
