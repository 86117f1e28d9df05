package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.community.utils.SubjectJumpUtils
import unnamed.ShortSubjectCompose

private fun SubjectComposeView.shortBranch(velseif: ConditionView) {
    unnamed.ShortSubjectCompose {
        attr {
            // Both subjectItem and squareSubjectItem must be set, or building this view throws.
            subjectItem(attrOf().subjectItem!!)
            index = attrOf().squareSubjectItem!!.index
        }
        event {
            click {
                // Unlike the column branch, a tap with no squareSubjectItem throws instead of
                // being ignored.
                SubjectJumpUtils.jumpToSquareSubject(this@shortBranch.pager, attrOf().squareSubjectItem!!)
            }
        }
    }
}
