/*
 * Fills the else branch with a column of ElseColumnContent and adds ElseCommentsBlock when
 * CommentsElseCondition holds.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.widget.basic.addColumn

class ElseBranch(private val view: SubjectComposeView) : (ConditionView) -> Unit {
    override fun invoke(branch: ConditionView) {
        branch.addColumn(ElseColumnContent(view))
        // This vif sits inside the else branch, so these comments show only when the outer
        // condition has failed.
        branch.vif(CommentsElseCondition(view), ElseCommentsBlock(view))
    }
}
