/*
 * Styles the first text view of the tips row with TipsTextAttr, which supplies its label and
 * color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextView

internal class TipsText(private val view: FenjiaSummaryHeaderView) : (TextView) -> Unit {
    override fun invoke(rootView: TextView) {
        rootView.attr(TipsTextAttr(view))
    }
}
