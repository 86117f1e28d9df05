/*
 * A zero-argument Boolean predicate over the view's subject item, read again on every call.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

// 主题可展示且带有帖子内容
internal class PostContentCondition(
    private val view: SubjectComposeView
) : () -> Boolean {
    override fun invoke(): Boolean {
        // The !! throws if subjectItem is null when the predicate runs.
        val item = view.attr.subjectItem!!
        return view.isDisplayableSubject(item) && item.postContent != null
    }
}
