/*
 * Styles a text view as the available-funds value by handing all of its attributes to
 * AssetSummaryAvailableValueAttr.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

internal class AssetSummaryAvailableValue(private val home: MockTradeHome) :
    ((TextView) -> Unit) {
    override fun invoke(text: TextView) {
        text.attr(AssetSummaryAvailableValueAttr(home))
    }
}
