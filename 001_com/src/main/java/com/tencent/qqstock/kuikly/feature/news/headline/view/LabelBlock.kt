/*
 * Fills a condition view with a single label text built by LabelTextView. The condition itself
 * comes with the ConditionView passed in.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

// Text: 标签
internal class LabelBlock(private val view: NewsItemView) : Function1<ConditionView, Unit> {
    override fun invoke(vif: ConditionView) {
        vif.addText(init = LabelTextView(view))
    }
}
