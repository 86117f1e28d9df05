/*
 * Builds a centred container that holds one text view, whose content and style come from
 * AssetTipsOfflineText.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class AssetTipsOfflineRow(private val home: MockTradeHome) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(AssetTipsCenterAttr)
        view.addText { AssetTipsOfflineText(home).invoke(this) }
    }
}
