package com.tencent.qqstock.kuikly.pages.community.square

internal class SubjectBoxAttr(
    private val subjectView: SubjectComposeView
) : (SubjectBoxViewAttr) -> Unit { // Attr setup for SubjectBoxView
    override fun invoke(attr : SubjectBoxViewAttr) {
        // Both the index and the item are taken from the parent attr and throw if either is null.
        attr.index = SubjectComposeView.attrOf(subjectView).squareSubjectItem!!.index
        attr.subjectItem = SubjectComposeView.attrOf(subjectView).subjectItem!!
    }
}
