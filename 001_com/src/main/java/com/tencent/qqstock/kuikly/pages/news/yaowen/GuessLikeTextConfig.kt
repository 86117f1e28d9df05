/*
 * Text builder for the "猜你喜欢" label; its only step applies GuessLikeTextAttr for the same
 * NewsItemView to the text's attributes.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.headline.view.NewsItemView

internal class GuessLikeTextConfig(val view: NewsItemView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(
            GuessLikeTextAttr(view)
        )
    }
}
