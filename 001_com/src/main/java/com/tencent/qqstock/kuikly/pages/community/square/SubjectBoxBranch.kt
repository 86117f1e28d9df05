/*
 * Condition branch content that adds a single subjectBoxCompose child and configures it with a
 * SubjectBoxBlock built from the same subject view.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectBoxBranch(
    private val subjectView: SubjectComposeView
) : (ConditionView) -> Unit { // Branch for subjectBoxCompose
    override fun invoke(conditionView : ConditionView) {
        conditionView.subjectBoxCompose(SubjectBoxBlock(subjectView))
    }
}
