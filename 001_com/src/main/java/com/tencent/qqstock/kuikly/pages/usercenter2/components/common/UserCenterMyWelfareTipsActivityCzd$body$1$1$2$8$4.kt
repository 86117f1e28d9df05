/*
 * Supplies the content for the vif branch. When that branch's condition holds, the ConditionView
 * receives exactly one body div.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class TipsRootChildrenBlockVif(private val czd: UserCenterMyWelfareTipsActivityCzd) : Function1<ConditionView, Unit> {
    override fun invoke(it: ConditionView) {
        it.View(TipsRootChildrenBlockVifBody(czd))
    }
}
