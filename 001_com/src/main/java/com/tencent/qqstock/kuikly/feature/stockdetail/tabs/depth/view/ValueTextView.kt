/*
 * Applies ValueTextAttr to a text view, so it shows the signed, colored percentage.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

internal class ValueTextView(val view: ETFDepthPerformanceView) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        text.attr(ValueTextAttr(view))
    }
}
