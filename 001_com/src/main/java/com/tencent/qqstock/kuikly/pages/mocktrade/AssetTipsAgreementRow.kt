/*
 * Assembles the tappable agreement row: AssetTipsButtonAttr styling, a click handler that toggles
 * the agreement modal, and the agreement label as its child text.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class AssetTipsAgreementRow(private val home: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(AssetTipsButtonAttr(home))
        view.event(AssetTipsAgreementEvent(home))
        view.addText { AssetTipsAgreementText(home)(this) }
    }
}
