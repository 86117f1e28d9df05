/*
 * Registers PopupBoxClick as the popup button's click handler, so a tap reaches the page's
 * onDialogHide.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivEvent

internal class PopupBoxEvent(private val home: MockTradeHome) : Function1<DivEvent, Unit> {
    override fun invoke(event: DivEvent) {
        event.click(PopupBoxClick(home))
    }
}
