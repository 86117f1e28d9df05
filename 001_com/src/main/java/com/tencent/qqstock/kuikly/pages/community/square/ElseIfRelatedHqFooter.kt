/*
 * Applies ElseIfRelatedHqFooterAttr to a SquareRelatedHqView, so the footer's subject item and
 * index come from the enclosing subject view.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareRelatedHqView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class ElseIfRelatedHqFooter(
    private val subjectView: SubjectComposeView
) : (SquareRelatedHqView) -> Unit { // Footer helper for SquareRelatedHqView
    override fun invoke(view : SquareRelatedHqView) {
        view.attr(ElseIfRelatedHqFooterAttr(subjectView))
    }
}
