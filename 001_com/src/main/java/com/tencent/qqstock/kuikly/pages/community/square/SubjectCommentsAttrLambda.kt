package com.tencent.qqstock.kuikly.pages.community.square

import unnamed.SubjectCommentsViewAttr

internal class SubjectCommentsAttrLambda(
    private val ctx: SubjectComposeView,
) : (SubjectCommentsViewAttr) -> Unit {
    override fun invoke(it: SubjectCommentsViewAttr) {
        // Throws if squareSubjectItem is null, so this attr must only be applied once the parent
        // attr has been set via subjectItem(...).
        it.squareSubjectItem = SubjectComposeView.attrOf(ctx).squareSubjectItem!!
    }
}
