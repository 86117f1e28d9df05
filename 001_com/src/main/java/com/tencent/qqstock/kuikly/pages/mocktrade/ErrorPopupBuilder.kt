/*
 * Configures an ErrorModal by attaching the attribute builder and the event builder, both bound to
 * the same page instance.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.ErrorModal

internal class ErrorPopupBuilder(private val home: MockTradeHome) : Function1<ErrorModal, Unit> {
    override fun invoke(modal: ErrorModal) {
        modal.attr(ErrorPopupAttrBuilder(home))
        modal.event(ErrorPopupEventBuilder(home))
    }
}
