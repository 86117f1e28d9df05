/*
 * Wraps the divider child view; its position, size and colour all come from
 * CSearchFundViewBody1_7_2_1_2_1.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.DivView

internal class CSearchFundViewBody1_7_2_1_2(private val ctx: CSearchFundView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(CSearchFundViewBody1_7_2_1_2_1(this.ctx))
    }
}
