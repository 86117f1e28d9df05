/*
 * Styles the loading spinner: the gray style flag comes from the player's theme, and zIndex 3
 * draws it above layers with a lower zIndex.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.views.ActivityIndicatorAttr

class LoadingIndicatorAttr(
    private val view: NewsListPlayerView
)  : ((ActivityIndicatorAttr) -> Unit) {
    override fun invoke(attr: ActivityIndicatorAttr) {
        attr.isGrayStyle(view.theme.value(false, true))
        attr.zIndex(3)
    }
}
