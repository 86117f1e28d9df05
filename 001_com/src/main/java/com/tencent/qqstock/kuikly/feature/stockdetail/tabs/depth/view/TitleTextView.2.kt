package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

internal class TitleTextView(val view: ETFDepthPerformanceView) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        // The title styling is kept in TitleTextAttr.
        text.attr(TitleTextAttr(view))
    }
}
