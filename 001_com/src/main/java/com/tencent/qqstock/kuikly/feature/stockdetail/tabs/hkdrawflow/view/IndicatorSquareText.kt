/*
 * Wraps a legend label as a function object that, applied to a TextView, installs the matching
 * text attributes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

/** 图例文字控件 */
class IndicatorSquareText(
    private val label: String,
    private val ctx: HKStakeView
) : (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        qsText.attr(IndicatorSquareTextAttr(label, ctx))
    }
}
