/*
 * Sets up the right X-axis text by applying a RightAxisLabelAttr built from the shared
 * MoneyFlowView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.TextView

/**
 * 右轴标签
 */
internal class RightAxisLabel(
    private val flowView: MoneyFlowView
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(RightAxisLabelAttr(flowView))
    }
}
