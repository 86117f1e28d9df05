/*
 * Predicate that is true only when the subject item's newsContent is not null, empty or
 * whitespace, and throws if subjectItem is null.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class HasNewsContent(
    private val subjectView: SubjectComposeView
) : () -> Boolean { // Condition for news item content available
    override fun invoke(): Boolean {
        return subjectView.attr.subjectItem!!.newsContent.isNullOrBlank().not()
    }
}
