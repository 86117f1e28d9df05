/*
 * Renders SubjectCommentsCompose in the else branch, with ElseCommentsContent built from the same
 * view.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.ConditionView

class ElseCommentsBlock(private val view: SubjectComposeView) : (ConditionView) -> Unit {
    override fun invoke(elseBranch: ConditionView) {
        SubjectCommentsCompose(elseBranch, ElseCommentsContent(view))
    }
}
