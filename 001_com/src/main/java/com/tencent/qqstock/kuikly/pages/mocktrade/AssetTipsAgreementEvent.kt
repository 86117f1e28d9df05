/*
 * Wires the div's click event to AssetTipsAgreementClick, so each tap toggles the agreement modal.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivEvent

internal class AssetTipsAgreementEvent(private val home: MockTradeHome) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(AssetTipsAgreementClick(home))
    }
}
