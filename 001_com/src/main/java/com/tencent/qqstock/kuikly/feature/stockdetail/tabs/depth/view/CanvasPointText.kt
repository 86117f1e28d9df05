/*
 * Applies CanvasPointTextAttr to the bubble's text view, so the label reads its content and style
 * from the shared view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

/**
 * 最后数据点气泡文字。
 */
internal class CanvasPointText(private val view: ETFDepthEvaluationView) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        textView.attr(CanvasPointTextAttr(view = view))
    }
}
