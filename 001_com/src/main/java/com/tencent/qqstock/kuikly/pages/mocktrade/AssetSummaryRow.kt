/*
 * Builds the available-funds column by applying the shared column style and then adding the label
 * above the value, because children are stacked in the order they are added.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class AssetSummaryRow(private val home: MockTradeHome) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(AssetSummaryColumnAttr)
        view.addText { AssetSummaryAvailableLabel(home).invoke(this) }
        view.addText { AssetSummaryAvailableValue(home).invoke(this) }
    }
}
