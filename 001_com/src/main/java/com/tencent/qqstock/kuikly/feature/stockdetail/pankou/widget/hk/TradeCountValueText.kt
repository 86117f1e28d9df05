/*
 * Applies TradeCountValueAttr to a TextView, supplying TradeCountColumn's init block for the value
 * text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextView

/**
 * 成交笔数值
 */
internal class TradeCountValueText(
    private val owner: FenjiaSummaryHeaderView
) : ((TextView) -> Unit) {
    override fun invoke(textView: TextView) {
        textView.attr(TradeCountValueAttr(owner))
    }
}
