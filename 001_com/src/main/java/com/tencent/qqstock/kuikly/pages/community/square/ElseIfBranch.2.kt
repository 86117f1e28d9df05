/*
 * Builds the else-if branch as three children in order: a squareRelatedHq header, a View filled by
 * ElseIfDivContent, then a squareRelatedHq footer, each built from the same subject view.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class ElseIfBranch(
    private val subjectView: SubjectComposeView
) : (ConditionView) -> Unit { // Else-if branch content
    override fun invoke(conditionView : ConditionView) {
        conditionView.squareRelatedHq(ElseIfRelatedHqHeader(subjectView))
        conditionView.View(ElseIfDivContent(subjectView))
        conditionView.squareRelatedHq(ElseIfRelatedHqFooter(subjectView))
    }
}
