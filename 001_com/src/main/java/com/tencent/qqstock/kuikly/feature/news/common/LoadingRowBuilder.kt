/*
 * Fills the overlay's inner row: it centers the row first, then adds the spinner and then the text
 * label, so the label follows the spinner.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

class LoadingRowBuilder(
    private val view: NewsListPlayerView
)  : ((DivView) -> Unit) {
    override fun invoke(row: DivView) {
        row.attr(LoadingCenteredAttr)
        row.ActivityIndicator(LoadingIndicatorView(view))
        row.addText(init = LoadingTextView(view))
    }
}
