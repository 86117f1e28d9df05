/*
 * Applies LoadingIndicatorAttr to an activity indicator, passing along the player view whose theme
 * it reads.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.views.ActivityIndicatorView

class LoadingIndicatorView(
    private val view: NewsListPlayerView
)  : ((ActivityIndicatorView) -> Unit) {
    override fun invoke(indicator: ActivityIndicatorView) {
        indicator.attr(LoadingIndicatorAttr(view))
    }
}
