/*
 * Fills the conditional branch with one View, which CSearchFundViewBody1_5_3_1 builds using the
 * same ctx.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class CSearchFundViewBody1_5_3(private val ctx: CSearchFundView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.View(CSearchFundViewBody1_5_3_1(this.ctx))
    }
}
