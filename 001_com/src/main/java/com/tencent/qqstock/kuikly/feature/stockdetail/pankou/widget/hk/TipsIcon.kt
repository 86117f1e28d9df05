/*
 * Styles the trailing text view of the tips row with TipsIconAttr, which draws an icon-font glyph.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextView

internal class TipsIcon(private val view: FenjiaSummaryHeaderView) : (TextView) -> Unit {
    override fun invoke(rootView: TextView) {
        rootView.attr(TipsIconAttr(view))
    }
}
