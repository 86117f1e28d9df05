/*
 * Applies Title1TextAttr to a text view, whose text comes from the long-press model.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

internal class Title1TextView(private val view: ETFDepthPerformanceView) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        text.attr(Title1TextAttr(view))
    }
}
