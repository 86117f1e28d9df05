/*
 * Text builder for the live badge; it applies the LiveTextAttr imported from the headline view
 * package, which Kotlin resolves ahead of any same-named class here.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.headline.view.LiveTextAttr
import com.tencent.qqstock.kuikly.feature.news.headline.view.NewsItemView

internal class LiveTextConfig(private val view: NewsItemView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(
            LiveTextAttr(view)
        )
    }
}
