/*
 * Applies AvgPriceValueAttr to a TextView, giving AvgPriceColumn the init block for its value
 * text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextView

/**
 * 平均成交价值
 */
internal class AvgPriceValueText(
    private val owner: FenjiaSummaryHeaderView
) : ((TextView) -> Unit) {
    override fun invoke(textView: TextView) {
        textView.attr(AvgPriceValueAttr(owner))
    }
}
