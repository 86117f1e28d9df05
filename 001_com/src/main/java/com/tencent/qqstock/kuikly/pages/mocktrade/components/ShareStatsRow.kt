/*
 * Assembles the stats row in a fixed child order: rate column, then divider, then rank column. The
 * row's layout comes from ShareStatsRowAttr.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class ShareStatsRow(
    private val ctx: PopupShare,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ShareStatsRowAttr(ctx))
        view.View(ScoreRateRow(ctx))
        view.View(ProfitDivider(ctx))
        view.View(ProfitColumn(ctx))
    }
}
