/*
 * Fills a condition branch with the live badge: an image via LiveIconConfig, then a "直播" text via
 * LiveTextConfig, both bound to the same NewsItemView, so the icon precedes the text.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.headline.view.NewsItemView
internal class LiveBadgeCondition(val view: NewsItemView) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.addImage(
            LiveIconConfig(view)
        )
        condition.addText(
            LiveTextConfig(view)
        )
    }
}
