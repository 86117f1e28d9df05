/*
 * Click handler: each tap calls toggleAgreementModal on the page's MockTradeHome.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.event.ClickParams

internal class AssetTipsAgreementClick(private val home: MockTradeHome) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        home.toggleAgreementModal()
    }
}
