/*
 * Applies AssetSummaryRightValueAttr to the TextView, which reads ctx.assetInfo each time this
 * runs.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

class AssetSummaryRightValueText(private val ctx: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(AssetSummaryRightValueAttr(ctx))
    }
}
