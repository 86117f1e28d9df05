/*
 * Applies the value text's attributes, forwarding the view and both holders so DepthValueAttr can
 * choose between the percentage and the placeholder.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import kotlin.jvm.internal.Ref
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class DepthValueView(
    private val view: ETFDepthBaseInfoView,
    private val valid: Ref.BooleanRef,
    private val value: Ref.FloatRef
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(DepthValueAttr(view, valid, value))
    }
}
