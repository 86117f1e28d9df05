/*
 * Callback object that forwards the error modal's hide request to the page's hideErrorMsg.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class ErrorPopupHide(private val home: MockTradeHome) : Function0<Unit> {
    override fun invoke() {
        home.hideErrorMsg()
    }
}
