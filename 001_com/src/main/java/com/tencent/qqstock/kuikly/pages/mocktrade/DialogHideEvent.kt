/*
 * Wires the modal's click event to a new DialogHideClick, so clicking the modal calls
 * home.onDialogHide.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.ModalEvent

internal class DialogHideEvent(private val home: MockTradeHome) : (ModalEvent) -> Unit {
    override fun invoke(event: ModalEvent) {
        with(event) {
            click(DialogHideClick(home))
        }
    }
}
