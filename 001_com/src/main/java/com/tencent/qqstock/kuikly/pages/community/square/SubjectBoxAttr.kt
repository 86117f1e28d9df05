/*
 * Copies the square item's index and the subject item from the subject view into a
 * SubjectBoxViewAttr, and either !! throws if its source is null.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectBoxViewAttr
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectBoxAttr(
    private val subjectView: SubjectComposeView
) : (SubjectBoxViewAttr) -> Unit { // Attr setup for SubjectBoxView
    override fun invoke(attr : SubjectBoxViewAttr) {
        attr.index = subjectView.attr.squareSubjectItem!!.index
        attr.subjectItem = subjectView.attr.subjectItem!!
    }
}
