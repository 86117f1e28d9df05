/*
 * Passes the square subject item and the allow_like flag from the subject view into a
 * SubjectFuncViewAttr, and the !! throws when squareSubjectItem is null.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncViewAttr

internal class SubjectFuncAttr(
    private val subjectView: SubjectComposeView
) : (SubjectFuncViewAttr) -> Unit { // Attr setup for subject function/item view
    override fun invoke(attr : SubjectFuncViewAttr) {
        attr.subjectItem(subjectView.attr.squareSubjectItem!!)
        attr.allow_like = subjectView.attr.allow_like
    }
}
