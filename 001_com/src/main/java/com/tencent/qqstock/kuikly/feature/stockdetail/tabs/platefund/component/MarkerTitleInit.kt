/*
 * Text view initializer that applies a MarkerTitleAttr built from the given title and history
 * view; the styling itself lives in that attr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

internal class MarkerTitleInit(
    private val title: String,
    private val view: PlateMoneyFlowHistoryView
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(MarkerTitleAttr(title, view))
    }
}
