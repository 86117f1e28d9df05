/*
 * Builds the asset board by applying its attributes and adding the title, then three conditional
 * blocks. Each block pairs a condition class with the content it renders while that condition is
 * true.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView

internal class AssetBoardViewBuilder(private val ctx: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(base: DivView) {
        base.attr(AssetBoardAttr(ctx))
        createBoardTitle(ctx).invoke(base)

        base.vif(AssetBoardHasConfig(ctx), AssetBoardSubTitleVif(ctx))
        base.vif(AssetBoardNotLoggedIn(ctx), AssetBoardLoginVif(ctx))
        base.vif(AssetBoardThirdCondition(ctx), AssetBoardThirdContent(ctx))
    }
}
