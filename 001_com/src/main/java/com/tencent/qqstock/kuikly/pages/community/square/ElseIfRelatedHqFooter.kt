package com.tencent.qqstock.kuikly.pages.community.square

internal class ElseIfRelatedHqFooter(
    private val subjectView: SubjectComposeView
) : (SquareRelatedHqView) -> Unit { // Footer helper for SquareRelatedHqView
    override fun invoke(view : SquareRelatedHqView) {
        view.attr(ElseIfRelatedHqFooterAttr(subjectView))
    }
}
