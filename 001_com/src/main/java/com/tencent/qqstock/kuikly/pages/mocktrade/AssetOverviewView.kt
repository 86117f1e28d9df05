/*
 * Builds the asset overview card: it applies the card styling, runs the createTodayProfitCard(ctx)
 * builder, and then adds a conditional block whose content comes from
 * AssetOverviewConditionContent.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView

class AssetOverviewView(private val ctx: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(AssetOverviewViewAttr(ctx))
        createTodayProfitCard(ctx).invoke(view)
        // The summary block depends on AssetOverviewLoginCheck, so the asset figures are shown
        // only under the ctx.isLogin condition.
        view.vif(AssetOverviewLoginCheck(ctx)) {
            AssetOverviewConditionContent(ctx).invoke(this)
        }
    }
}
