/*
 * Renders a subject as a ShortSubjectCompose carrying the item's list index, and opens the square
 * subject page on click.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import unnamed.ShortSubjectCompose
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

private fun SubjectComposeView.shortBranch(velseif: ConditionView) {
    unnamed.ShortSubjectCompose {
        attr {
            subjectItem(attr.subjectItem!!)
            index = attr.squareSubjectItem!!.index
        }
        event {
            click {
                // Unlike the column card, this click throws if squareSubjectItem is null rather
                // than skipping the jump.
                SubjectJumpUtils.jumpToSquareSubject(this@shortBranch.pager, attr.squareSubjectItem!!)
            }
        }
    }
}
