/*
 * Applies ActiveBuyTextAttr, built from the shared header, to a TextView when this block is
 * invoked while building views.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextView

internal class ActiveBuyText(
    private val header: FenjiaSummaryHeaderView,
) : Function1<TextView, Unit> {
    override fun invoke(t: TextView) {
        t.attr(ActiveBuyTextAttr(header))
    }
}
