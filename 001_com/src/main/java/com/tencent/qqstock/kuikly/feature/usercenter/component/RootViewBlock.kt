/*
 * Assembles the header root. It applies the root attributes and events first, then adds the
 * leading and trailing child views in that order.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class RootViewBlock(
    private val ctx: UserLoginHeaderView
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(RootAttrBlock(ctx))
        it.event(RootEventBlock(ctx))
        it.View(RootLeadingBlock(ctx))
        it.View(RootTrailingBlock(ctx))
    }
}
