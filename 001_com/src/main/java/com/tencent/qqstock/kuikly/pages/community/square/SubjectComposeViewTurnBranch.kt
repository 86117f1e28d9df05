package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.community.utils.SubjectJumpUtils
import unnamed.ShortSubjectCompose

private fun SubjectComposeView.turnBranch(vif: ConditionView) {
    unnamed.ShortSubjectCompose {
        attr {
            // The forwarded subject is shown together with the source of its first turn log entry
            subjectTurn(attrOf().subjectItem!!, attrOf().subjectItem!!.postContent!!.turnLog[0].source!!)
            // squareSubjectItem must be set here and on tap, or these lines throw.
            index = attrOf().squareSubjectItem!!.index
        }
        event {
            click {
                SubjectJumpUtils.jumpToSquareSubject(this@turnBranch.pager, attrOf().squareSubjectItem!!)
            }
        }
    }
}
