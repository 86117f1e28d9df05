/*
 * Text builder that applies only LiveTextAttr; it is the second child that LiveBadgeBlock adds.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.TextView

// Text: 直播标签文字
internal class LiveTextView(private val view: NewsItemView) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        text.attr(LiveTextAttr(view))
    }
}
