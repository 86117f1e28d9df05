/*
 * Applies RowNeutralLabelAttr to a text view, giving the row its fixed neutral-trade label styled
 * from the header.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextView

/**
 * Row neutral label.
 */
internal class RowNeutralLabel(private val header: FenjiaSummaryHeaderView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(RowNeutralLabelAttr(header))
    }
}
