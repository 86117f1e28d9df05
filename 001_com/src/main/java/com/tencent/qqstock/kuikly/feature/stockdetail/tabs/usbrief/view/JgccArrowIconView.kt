/*
 * Makes a text view take JgccArrowIconAttr's icon styling for the given holder view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextView

internal class JgccArrowIconView(
    private val view: USBriefStockHolderView,
) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(JgccArrowIconAttr(view))
    }
}
