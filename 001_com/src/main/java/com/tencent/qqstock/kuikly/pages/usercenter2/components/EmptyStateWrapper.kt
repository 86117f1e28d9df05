/*
 * Outer container for the empty state. MarketPageAttr sizes it to the page height and centers
 * EmptyStateBlock vertically inside it.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class EmptyStateWrapper(private val ctx: UserCenterMarketList) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.run {
            attr(MarketPageAttr(ctx))
            View(EmptyStateBlock(ctx))
        }
    }
}
