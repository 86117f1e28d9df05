/*
 * Renders the third board block by applying createAssetOverview(ctx) to the condition view it
 * receives.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView

internal class AssetBoardThirdContent(private val ctx: MockTradeHome) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        createAssetOverview(ctx).invoke(vif)
    }

}
