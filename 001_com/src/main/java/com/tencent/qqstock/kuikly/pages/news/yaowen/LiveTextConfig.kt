package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.TextView

internal class LiveTextConfig(private val view: NewsItemView) : (TextView) -> Unit {
    /**
     * Applies live-label attributes defined in LiveTextAttr.
     */
    override fun invoke(textView: TextView) {
        textView.attr(
            LiveTextAttr(view)
        )
    }
}
