/*
 * Each invoke applies a freshly built LeftTitleValueAttr, wrapping the shared HKFlowView, to the
 * given TextView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

internal class LeftTitleValue(private val flowView: HKFlowView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(LeftTitleValueAttr(flowView))
    }
}
