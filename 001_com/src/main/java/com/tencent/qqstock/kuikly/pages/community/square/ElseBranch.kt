/*
 * Else branch that lays out one row, whose attributes and children ElseRowBlock builds from the
 * same subject view.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.shared.widget.row

internal class ElseBranch(
    private val subjectView: SubjectComposeView
) : (ConditionView) -> Unit { // Else fallback branch
    override fun invoke(conditionView : ConditionView) {
        conditionView.row(ElseRowBlock(subjectView))
    }
}
