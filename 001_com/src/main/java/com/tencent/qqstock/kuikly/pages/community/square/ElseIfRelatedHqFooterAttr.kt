/*
 * Calls updatePageIsLong on a SquareRelatedHqViewAttr, then copies the subject item and the square
 * item's index from the subject view into it.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareRelatedHqViewAttr
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class ElseIfRelatedHqFooterAttr(
    private val subjectView: SubjectComposeView
) : (SquareRelatedHqViewAttr) -> Unit { // Footer attr for SquareRelatedHqView
    override fun invoke(attr : SquareRelatedHqViewAttr) {
        attr.updatePageIsLong()
        // Both !! reads throw if subjectItem or squareSubjectItem is unset on the subject view.
        attr.subjectItem = subjectView.attr.subjectItem!!
        attr.index = subjectView.attr.squareSubjectItem!!.index
    }
}
