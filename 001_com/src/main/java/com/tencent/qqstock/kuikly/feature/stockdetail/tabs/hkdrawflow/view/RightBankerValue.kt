/*
 * Each invoke applies a freshly built RightBankerValueAttr, wrapping the shared HKFlowView, to the
 * given TextView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

internal class RightBankerValue(private val flowView: HKFlowView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(RightBankerValueAttr(flowView))
    }
}
