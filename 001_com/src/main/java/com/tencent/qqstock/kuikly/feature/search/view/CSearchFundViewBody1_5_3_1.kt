/*
 * Fills the branch view by applying the row styling from CSearchFundViewBody1_5_3_1_1 and then
 * adding one text child, whose content and style CSearchFundViewBody1_5_3_1_2 sets.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class CSearchFundViewBody1_5_3_1(private val ctx: CSearchFundView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(CSearchFundViewBody1_5_3_1_1(this.ctx))
        // The first parameter keeps its default value
        it.addText { CSearchFundViewBody1_5_3_1_2(this@CSearchFundViewBody1_5_3_1.ctx).invoke(this) }
    }
}
