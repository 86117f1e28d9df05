/*
 * Attaches SummaryTipClick as the click handler, so a tap anywhere on the tip row triggers it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivEvent

internal class SummaryTipEvent(private val page: FenJiaDaDanPage) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(SummaryTipClick(page))
    }
}
