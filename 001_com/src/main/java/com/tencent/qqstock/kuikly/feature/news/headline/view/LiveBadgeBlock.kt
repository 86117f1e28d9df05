/*
 * Fills a condition view with two children in order: an icon from LiveIconView, then the live text
 * from LiveTextView. Because of this order, the icon sits before the text.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

// Image+Text: 直播徽章（图标 + 文字）
internal class LiveBadgeBlock(private val view: NewsItemView) : Function1<ConditionView, Unit> {
    override fun invoke(vif: ConditionView) {
        vif.addImage(init = LiveIconView(view))
        vif.addText(init = LiveTextView(view))
    }
}
