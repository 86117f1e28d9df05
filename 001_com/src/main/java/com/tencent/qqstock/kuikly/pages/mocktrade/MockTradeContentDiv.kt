/*
 * Builds the page content: applies the banner container attribute, adds the banner image and the
 * topbar, each behind its own visibility condition, then appends the board, main, tips and footer
 * sections in that call order.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView

internal class MockTradeContentDiv(private val ctx: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(content: DivView) {
        content.attr(BannerContainerAttr)

        content.vif(BannerVisibleCondition(ctx), MockTradeImageCondition(ctx))
        content.vif(MockTradeTopbarVisible(ctx), MockTradeTopbarCondition(ctx))

        createAssetBoard(ctx)(content)
        createAssetMain(ctx)(content)
        createAssetTips(ctx)(content)
        createAssetFooter(ctx)(content)
    }
}
