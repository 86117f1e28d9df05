/*
 * Applies AvgPriceLabelAttr to a TextView, which lets it serve as an addText init block in
 * AvgPriceColumn.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextView

/**
 * 平均成交价标题
 */
internal class AvgPriceLabelText(
    private val owner: FenjiaSummaryHeaderView
) : ((TextView) -> Unit) {
    override fun invoke(textView: TextView) {
        textView.attr(AvgPriceLabelAttr(owner))
    }
}
