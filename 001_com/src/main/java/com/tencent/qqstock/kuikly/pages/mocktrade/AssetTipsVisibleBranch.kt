/*
 * Conditional branch body that adds one div holding the whole AssetTipsContent tips area.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class AssetTipsVisibleBranch(private val home: MockTradeHome) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.View(AssetTipsContent(home))
    }
}
