/*
 * Content block for a SubjectBoxView that only applies SubjectBoxAttr, so the box's index and
 * subject item come from the enclosing subject view.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectBoxView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectBoxBlock(
    private val subjectView: SubjectComposeView
) : (SubjectBoxView) -> Unit { // Content block for subjectBoxCompose
    override fun invoke(boxView : SubjectBoxView) {
        boxView.attr(SubjectBoxAttr(subjectView))
    }
}
