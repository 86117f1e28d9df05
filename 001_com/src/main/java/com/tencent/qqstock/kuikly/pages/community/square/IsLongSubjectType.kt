/*
 * Predicate that returns subjectType.isLong from the subject item, and throws through !! if the
 * subject view has no subjectItem set.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class IsLongSubjectType(
    private val subjectView: SubjectComposeView
) : () -> Boolean { // Condition of long subject type
    override fun invoke(): Boolean {
        return subjectView.attr.subjectItem!!.subjectType.isLong
    }
}
