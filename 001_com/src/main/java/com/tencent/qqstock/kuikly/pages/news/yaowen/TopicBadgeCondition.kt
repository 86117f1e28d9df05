/*
 * Fills a condition branch with the topic badge: a single text built by TopicTextConfig; unlike
 * the live badge, it adds no icon.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.headline.view.NewsItemView
internal class TopicBadgeCondition(val view: NewsItemView) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.addText(
            TopicTextConfig(view)
        )
    }
}
