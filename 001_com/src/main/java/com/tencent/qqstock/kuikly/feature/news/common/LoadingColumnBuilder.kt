/*
 * Builds the loading overlay column: it first applies the overlay's absolute size and position,
 * then adds a row that holds the spinner and the label.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addRow

class LoadingColumnBuilder(
    private val view: NewsListPlayerView
)  : ((DivView) -> Unit) {
    override fun invoke(column: DivView) {
        column.attr(LoadingOverlayAttr(view))
        column.addRow(LoadingRowBuilder(view))
    }
}
