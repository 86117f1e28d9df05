/*
 * Text builder that applies only TopicTextAttr for the given item view, with no events attached.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.TextView

// Text: 专题标签文字
internal class TopicTextView(private val view: NewsItemView) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        text.attr(TopicTextAttr(view))
    }
}
