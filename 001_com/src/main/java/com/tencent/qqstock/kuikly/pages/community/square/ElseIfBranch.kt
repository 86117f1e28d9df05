/*
 * Builds the else-if branch's children in order: a SquareRelatedHq set up by HqAttr, a View set up
 * by HqDivView, then a second SquareRelatedHq set up by SecondHqAttr, all from one shared context.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareRelatedHq
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

/**
 * 条件： else if
 */
internal class ElseIfBranch(
    private val ctx: SubjectComposeView,
) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.run {
            SquareRelatedHq(HqAttr(ctx))
            View(HqDivView(ctx))
            SquareRelatedHq(SecondHqAttr(ctx))
        }
    }
}
