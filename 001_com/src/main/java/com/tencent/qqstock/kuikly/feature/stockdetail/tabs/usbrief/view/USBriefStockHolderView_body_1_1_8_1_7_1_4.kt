/*
 * Passes the cgs column's attributes to the TextView that qsText creates. The values are set in
 * _4_1.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextView

internal class USBriefStockHolderView_body_1_1_8_1_7_1_4(
    private val item: HolderRowData,
    private val view: USBriefStockHolderView
) : Function1<TextView, Unit> {

    override fun invoke(textView: TextView) {
        textView.attr(USBriefStockHolderView_body_1_1_8_1_7_1_4_1(item, view))
    }
}
