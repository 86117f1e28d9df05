package com.tencent.qqstock.kuikly.pages.community.square

internal class SubjectBoxBlock(
    private val subjectView: SubjectComposeView
) : (SubjectBoxView) -> Unit { // Content block for subjectBoxCompose
    override fun invoke(boxView : SubjectBoxView) {
        // This block only sets attrs and adds no child views.
        boxView.attr(SubjectBoxAttr(subjectView))
    }
}
