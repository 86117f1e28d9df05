/*
 * Builds the block section. It applies attributes from czd, always adds the first child, and then
 * adds a conditional body that renders only when TipsRootChildrenBlockCondition returns true.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class TipsRootChildrenBlock(private val czd: UserCenterMyWelfareTipsActivityCzd) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr((::TipsRootChildrenBlockAttr)(czd))
        it.View(TipsRootChildrenBlockFirst(czd))
        // The condition object is passed first and the branch content second.
        it.vif(TipsRootChildrenBlockCondition(czd), TipsRootChildrenBlockVif(czd))
    }
}
