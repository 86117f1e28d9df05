/*
 * Applies ProgressFillAttr to the div that serves as the progress bar's fill.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.views.DivView

class ProgressFillView(
    private val view: NewsListPlayerView
)  : ((DivView) -> Unit) {
    override fun invoke(fill: DivView) {
        fill.attr(ProgressFillAttr(view))
    }
}
