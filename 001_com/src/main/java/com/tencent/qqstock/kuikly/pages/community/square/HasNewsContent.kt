package com.tencent.qqstock.kuikly.pages.community.square

internal class HasNewsContent(
    private val subjectView: SubjectComposeView
) : () -> Boolean { // Condition for news item content available
    override fun invoke(): Boolean {
        // A blank newsContent counts as absent.
        return SubjectComposeView.attrOf(subjectView).subjectItem!!.newsContent.isNullOrBlank().not()
    }
}
