/*
 * Applies LastPointTextAttr to a text view, which supplies its content and style.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

internal class LastPointTextView(private val view: ETFDepthPerformanceView) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        text.attr(LastPointTextAttr(view))
    }
}
