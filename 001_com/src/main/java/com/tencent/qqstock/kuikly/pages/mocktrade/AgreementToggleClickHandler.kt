/*
 * Turns any click into a call to home.toggleAgreementModal, ignoring the click parameters.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.event.ClickParams

class AgreementToggleClickHandler(private val home: MockTradeHome) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        home.toggleAgreementModal()
    }
}
