/*
 * Fills the condition branch with one view whose content AssetFooterBody builds from the shared
 * home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class AssetFooterVifBuilder(private val home: MockTradeHome) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(AssetFooterBody(home))
    }
}
