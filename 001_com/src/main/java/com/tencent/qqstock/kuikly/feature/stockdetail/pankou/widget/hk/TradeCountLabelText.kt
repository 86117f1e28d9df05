/*
 * Applies TradeCountLabelAttr to a TextView so TradeCountColumn can pass it to addText.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextView

/**
 * 成交笔数标题
 */
internal class TradeCountLabelText(
    private val owner: FenjiaSummaryHeaderView
) : ((TextView) -> Unit) {
    override fun invoke(textView: TextView) {
        textView.attr(TradeCountLabelAttr(owner))
    }
}
