/*
 * Sets the content-layer background, then adds a child view that CSearchFundViewBody1_7_2_1_2_1
 * pins along the bottom edge as a divider.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class CSearchFundViewBody1_7_2_1(private val ctx: CSearchFundView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(CSearchFundViewBody1_7_2_1_1(this.ctx))
        it.View(CSearchFundViewBody1_7_2_1_2(this.ctx))
    }
}
