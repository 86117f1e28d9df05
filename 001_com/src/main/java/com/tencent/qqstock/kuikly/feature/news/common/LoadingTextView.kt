/*
 * Applies LoadingTextAttr to a text view, bound to the same player view.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.views.TextView

class LoadingTextView(
    private val view: NewsListPlayerView
)  : ((TextView) -> Unit) {
    override fun invoke(text: TextView) {
        text.attr(LoadingTextAttr(view))
    }
}
