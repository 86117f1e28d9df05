/*
 * Styles a text view as the available-funds label by handing all of its attributes to
 * AssetSummaryAvailableLabelAttr.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

internal class AssetSummaryAvailableLabel(private val home: MockTradeHome) :
    ((TextView) -> Unit) {
    override fun invoke(text: TextView) {
        text.attr(AssetSummaryAvailableLabelAttr(home))
    }
}
