package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.directives.ConditionView
/**
 * Adds the icon before the text, so the icon renders first; reordering these calls swaps the badge
 * layout.
 */
internal class LiveBadgeCondition(val view: NewsItemView) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        com.tencent.qqstock.kuikly.widget.basic.addImage(
            LiveIconConfig(view)
        )
        com.tencent.qqstock.kuikly.widget.basic.addText(
            LiveTextConfig(view)
        )
    }
}
