/*
 * Sets up the left X-axis text by applying a LeftAxisLabelAttr built from the shared
 * MoneyFlowView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.TextView

/**
 * 左轴标签
 */
internal class LeftAxisLabel(
    private val flowView: MoneyFlowView
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(LeftAxisLabelAttr(flowView))
    }
}
