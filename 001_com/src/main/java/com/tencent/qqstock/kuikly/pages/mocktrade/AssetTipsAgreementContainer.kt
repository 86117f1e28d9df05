/*
 * Builds the agreement block in a DivView: it applies AssetTipsCenterAttr, then adds the tappable
 * AssetTipsAgreementRow and then AssetTipsNoticeText, so the row comes first in child order.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class AssetTipsAgreementContainer(private val home: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(AssetTipsCenterAttr)
        view.View(AssetTipsAgreementRow(home))
        view.addText { AssetTipsNoticeText(home)(this) }
    }
}
