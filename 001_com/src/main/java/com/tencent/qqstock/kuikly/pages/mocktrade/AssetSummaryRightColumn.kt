/*
 * Builds the right column of the summary in the same way as the left one: it applies its column
 * attributes, then adds the title text above the value text.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

class AssetSummaryRightColumn(private val ctx: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(AssetSummaryRightColumnAttr)
        view.addText { AssetSummaryRightTitleText(ctx).invoke(this) }
        view.addText { AssetSummaryRightValueText(ctx).invoke(this) }
    }
}
