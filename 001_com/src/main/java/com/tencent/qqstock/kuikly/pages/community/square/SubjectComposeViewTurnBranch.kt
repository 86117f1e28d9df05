/*
 * Renders a forwarded subject as a ShortSubjectCompose carrying its list index, and opens the
 * square subject page on click.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import unnamed.ShortSubjectCompose
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

private fun SubjectComposeView.turnBranch(vif: ConditionView) {
    unnamed.ShortSubjectCompose {
        // This needs postContent, a non-empty turnLog and a non-null first source, or it throws
        // before index is set.
        attr {
            // The forwarded subject is shown together with the source of its first turn log entry
            subjectTurn(attr.subjectItem!!, attr.subjectItem!!.postContent!!.turnLog[0].source!!)
            index = attr.squareSubjectItem!!.index
        }
        event {
            click {
                SubjectJumpUtils.jumpToSquareSubject(this@turnBranch.pager, attr.squareSubjectItem!!)
            }
        }
    }
}
