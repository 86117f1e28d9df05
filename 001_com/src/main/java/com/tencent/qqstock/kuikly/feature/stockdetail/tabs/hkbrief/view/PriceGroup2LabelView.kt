/*
 * Applies PriceGroup2LabelAttr to a text view, building a new attribute object from the shared
 * holder on each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView

internal class PriceGroup2LabelView(
    private val holder: HKBriefStockHolderView
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(PriceGroup2LabelAttr(holder))
    }
}
