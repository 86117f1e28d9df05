/*
 * On click, opens the square subject through SubjectJumpUtils, passing the subject view's pager
 * and its squareSubjectItem.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class ClickJump(
    private val subjectView: SubjectComposeView
) : (ClickParams) -> Unit { // Implementation: item click handler, jumps via SubjectJumpUtils
    override fun invoke(it : ClickParams) {
        // The click parameters are ignored, and the !! throws if squareSubjectItem is null when
        // the click fires.
        SubjectJumpUtils.jumpToSquareSubject(subjectView.pager, subjectView.attr.squareSubjectItem!!)
    }
}
