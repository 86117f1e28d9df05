/*
 * Sets up the close column's value text by applying a new CloseColumnValueAttr on each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.TextView

/**
 * 收盘价文本
 */
internal class CloseColumnValue(
    private val flowView: MoneyFlowView
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(CloseColumnValueAttr(flowView))
    }
}
