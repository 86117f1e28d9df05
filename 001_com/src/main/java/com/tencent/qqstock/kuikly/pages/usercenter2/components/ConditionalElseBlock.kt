/*
 * Fallback branch for a slider page: when the item condition fails, it renders a plain view that
 * TabSlotBlock fills with the empty state.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class ConditionalElseBlock(private val ctx: UserCenterMarketList) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.run { View(TabSlotBlock(ctx)) }
    }
}
