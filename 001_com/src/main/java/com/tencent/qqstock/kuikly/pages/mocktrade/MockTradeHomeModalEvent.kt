/*
 * Turns the home page into a modal event handler. Its click handler is a DialogHideClick built on
 * the same home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.ModalEvent

internal class MockTradeHomeModalEvent(private val home: MockTradeHome) : (ModalEvent) -> Unit {
    override fun invoke(event: ModalEvent) {
        event.click(DialogHideClick(home))
    }
}
