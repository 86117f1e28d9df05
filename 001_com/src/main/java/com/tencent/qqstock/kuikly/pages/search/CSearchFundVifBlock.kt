/*
 * Fills the if branch of a condition view for the fund search view by passing VifPart1 through
 * VifPart11, each built on the same view, to vif.a in six calls of one or two parts.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.a
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class CSearchFundVifBlock(private val view: CSearchFundView): (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.a(VifPart1(view), VifPart2(view))
        vif.a(VifPart3(view))
        vif.a(VifPart4(view), VifPart5(view))
        vif.a(VifPart6(view), VifPart7(view))
        vif.a(VifPart8(view), VifPart9(view))
        vif.a(VifPart10(view), VifPart11(view))
    }
}
