/*
 * Text builder for the topic badge; it applies the TopicTextAttr imported from the headline view
 * package, which Kotlin resolves ahead of any same-named class here.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.headline.view.NewsItemView
import com.tencent.qqstock.kuikly.feature.news.headline.view.TopicTextAttr

internal class TopicTextConfig(val view: NewsItemView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(
            TopicTextAttr(view)
        )
    }
}
