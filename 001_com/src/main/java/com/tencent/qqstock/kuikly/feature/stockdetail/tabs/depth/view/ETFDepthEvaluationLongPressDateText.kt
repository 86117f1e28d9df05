/*
 * Applies ETFDepthEvaluationLongPressDateTextAttr to the long-press panel's date text, which takes
 * its content from the shared view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

/**
 * 长按画布日期文字。
 */
internal class ETFDepthEvaluationLongPressDateText(private val view: ETFDepthEvaluationView) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        textView.attr(ETFDepthEvaluationLongPressDateTextAttr(view = view))
    }
}
