/*
 * Lays out the fallback slot as a column: a zero-margin separator on top, then the full-height
 * empty-state wrapper beneath it.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.addSeparator

internal class TabSlotBlock(private val ctx: UserCenterMarketList) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.run {
            attr(ColumnFlexAttr)
            addSeparator(SeparatorBlock)
            View(EmptyStateWrapper(ctx))
        }
    }
}
