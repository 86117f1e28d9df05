/*
 * Registers JgccDetailClickHandler as the div's click listener, so taps reach the holder's detail
 * callback.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivEvent

internal class JgccDetailEvent(
    private val view: USBriefStockHolderView,
) : Function1<DivEvent, Unit> {
    override fun invoke(divEvent: DivEvent) {
        divEvent.click(JgccDetailClickHandler(view))
    }
}
