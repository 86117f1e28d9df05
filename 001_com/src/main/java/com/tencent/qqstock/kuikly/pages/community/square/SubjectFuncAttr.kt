package com.tencent.qqstock.kuikly.pages.community.square

internal class SubjectFuncAttr(
    private val subjectView: SubjectComposeView
) : (SubjectFuncViewAttr) -> Unit { // Attr setup for subject function/item view
    override fun invoke(attr : SubjectFuncViewAttr) {
        // The item is taken from squareSubjectItem, and allow_like is passed on unchanged from the
        // parent attr.
        attr.subjectItem(SubjectComposeView.attrOf(subjectView).squareSubjectItem!!)
        attr.allow_like = SubjectComposeView.attrOf(subjectView).allow_like
    }
}
