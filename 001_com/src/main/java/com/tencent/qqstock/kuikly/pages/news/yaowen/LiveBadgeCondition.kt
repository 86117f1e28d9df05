package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.shared.widget.QSImage
import com.tencent.qqstock.kuikly.shared.widget.QSText

/**
 * Adds the icon before the text, so the icon renders first; reordering these calls swaps the badge
 * layout.
 */
internal class LiveBadgeCondition(val view: NewsItemView) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        com.tencent.qqstock.kuikly.shared.widget.QSImage(
            LiveIconConfig(view)
        )
        com.tencent.qqstock.kuikly.shared.widget.QSText(
            LiveTextConfig(view)
        )
    }
}
