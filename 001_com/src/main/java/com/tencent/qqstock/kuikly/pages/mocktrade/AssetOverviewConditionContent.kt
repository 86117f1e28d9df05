/*
 * Fills the given ConditionView by running the builder that createAssetSummary(ctx) returns on it.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView

class AssetOverviewConditionContent(private val ctx: MockTradeHome) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        createAssetSummary(ctx).invoke(view)
    }
}
