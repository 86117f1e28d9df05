/*
 * Adds a vif branch that shows IfContent while IfCondition holds, followed by a velse branch built
 * by ElseBranch for every other case, all bound to one subject view.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.feature.community.square.view.ElseBranch
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class IfBranch(
    private val subjectView: SubjectComposeView
) : (ConditionView) -> Unit { // Content of the vif branch
    override fun invoke(conditionView : ConditionView) {
        conditionView.vif(IfCondition(subjectView), IfContent(subjectView))
        conditionView.velse(ElseBranch(subjectView))
    }
}
