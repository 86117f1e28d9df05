/*
 * Applies LongPressTitleTextAttr to the panel's title text, which reads its label from the shared
 * view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

/**
 * 长按画布标题文字。
 */
internal class LongPressTitleText(private val view: ETFDepthEvaluationView) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        textView.attr(LongPressTitleTextAttr(view = view))
    }
}
