/*
 * Builds the stock price caption by applying HKHistoryViewPriceLabelAttr, which is created with
 * the same context, to the given text view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

/** 价格行 - 左侧"股价"标签 */
internal class HKHistoryViewPriceLabel(private val ctx: HKHistoryView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(HKHistoryViewPriceLabelAttr(ctx))
    }
}
