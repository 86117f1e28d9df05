/*
 * Sets the error modal's onHideMsg callback to an ErrorPopupHide, so hiding the modal calls the
 * page's hideErrorMsg.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.ErrorModalEvent

internal class ErrorPopupEventBuilder(private val home: MockTradeHome) : Function1<ErrorModalEvent, Unit> {
    override fun invoke(event: ErrorModalEvent) {
        event.onHideMsg = ErrorPopupHide(home)
    }
}
