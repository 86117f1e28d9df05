/*
 * Applies ConfirmTextAttr to the text view it receives; ButtonBarInit uses it when it adds the
 * confirm label.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class ConfirmTextInit(private val view: ETFDepthPerformanceView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(ConfirmTextAttr(view))
    }
}
