/*
 * Applies PriceLabelAttr to a text view. PriceGroupView calls it inside addText to build its
 * label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView

internal class PriceLabelView(
    private val holder: HKBriefStockHolderView
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(PriceLabelAttr(holder))
    }
}
