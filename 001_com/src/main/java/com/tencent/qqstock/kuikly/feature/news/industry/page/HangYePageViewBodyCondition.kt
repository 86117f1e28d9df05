/*
 * Builds the contents of a ConditionView branch: a single View configured by
 * HangYePageViewBodyDiv.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

@Suppress("RemoveRedundantQualifierName", "unused")
internal class HangYePageViewBodyCondition(
    private val ctx: HangYePageView,
) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        with(it) {
            // ctx is passed through unchanged, so nested builders read the same page.
            View(HangYePageViewBodyDiv(ctx))
        }
    }
}
