/*
 * Attaches TipsClick as the click handler of the tips row, so a tap anywhere on it opens the
 * article.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivEvent

internal class TipsEvent(private val view: FenjiaSummaryHeaderView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(TipsClick(view))
    }
}
