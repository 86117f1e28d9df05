/*
 * Placeholder branch used while user info is missing; it adds one plain View that PagerHeightView
 * sizes.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class PagerHeightBlock(private val ctx: UserCenterBgSetting): (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        with(vif) {
            View(PagerHeightView(ctx))
        }
    }
}
