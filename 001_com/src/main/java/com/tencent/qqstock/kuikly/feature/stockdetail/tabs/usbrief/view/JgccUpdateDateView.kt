/*
 * Applies JgccUpdateDateAttr to a text view; the date text is worked out when that attr block
 * runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextView

internal class JgccUpdateDateView(
    private val view: USBriefStockHolderView,
) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(JgccUpdateDateAttr(view))
    }
}
