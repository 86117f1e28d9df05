/*
 * Builds the else branch of the tab list's conditional content from two check-and-branch pairs.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView

internal class ConditionVElseBlock(private val page: HangYePageView) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.vif(VElseCheck1(page), VElseBranch1(page))
        // A separate vif, not velseif, so it is tested independently and both branches can show at
        // once.
        conditionView.vif(VElseCheck2(page), VElseBranch2(page))
    }
}
