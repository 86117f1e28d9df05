package com.tencent.qqstock.kuikly.pages.community.square

internal class ElseIfRelatedHqFooterAttr(
    private val subjectView: SubjectComposeView
) : (SquareRelatedHqViewAttr) -> Unit { // Footer attr for SquareRelatedHqView
    override fun invoke(attr : SquareRelatedHqViewAttr) {
        // Runs before the item and index are set; both values throw if their source is null.
        attr.updatePageIsLong()
        attr.subjectItem = SubjectComposeView.attrOf(subjectView).subjectItem!!
        attr.index = SubjectComposeView.attrOf(subjectView).squareSubjectItem!!.index
    }
}
