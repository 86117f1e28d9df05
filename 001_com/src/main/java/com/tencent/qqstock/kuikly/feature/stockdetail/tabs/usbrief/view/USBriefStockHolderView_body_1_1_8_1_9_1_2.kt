/*
 * Passes the placeholder TextView's attributes to _9_1_2_1, which supplies the fixed text, size
 * and color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextView

internal class USBriefStockHolderView_body_1_1_8_1_9_1_2(
    private val view: USBriefStockHolderView
) : Function1<TextView, Unit> {

    override fun invoke(textView: TextView) {
        textView.attr(USBriefStockHolderView_body_1_1_8_1_9_1_2_1(view))
    }
}
