/*
 * Text builder that only applies LabelTextAttr for the owning item view, with no click handling
 * attached.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.TextView

// Text: 标签
internal class LabelTextView(private val view: NewsItemView) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        text.attr(LabelTextAttr(view))
    }
}
