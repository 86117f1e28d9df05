/*
 * Styles the leading text view of the summary row with TitleTextAttr, which gives the title its
 * text, size and color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextView

internal class TitleText(private val view: FenjiaSummaryHeaderView) : (TextView) -> Unit {
    override fun invoke(rootView: TextView) {
        rootView.attr(TitleTextAttr(view))
    }
}
