/*
 * Fills the conditional branch with one View, which CSearchFundViewBody1_7_2_1 builds with a
 * background and a bottom divider.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class CSearchFundViewBody1_7_2(private val ctx: CSearchFundView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.View(CSearchFundViewBody1_7_2_1(this.ctx))
    }
}
