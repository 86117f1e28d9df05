/*
 * Fills a condition view with one text child built by TopicTextView, which shows the fixed 专题 tag.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

// Text: 专题
internal class TopicBlock(private val view: NewsItemView) : Function1<ConditionView, Unit> {
    override fun invoke(vif: ConditionView) {
        vif.addText(init = TopicTextView(view))
    }
}
