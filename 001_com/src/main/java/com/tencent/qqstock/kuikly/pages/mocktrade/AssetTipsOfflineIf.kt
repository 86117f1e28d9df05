/*
 * Fills a conditional view branch with one view, built by AssetTipsOfflineRow from the same page.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class AssetTipsOfflineIf(private val home: MockTradeHome) : ((ConditionView) -> Unit) {
    override fun invoke(vif: ConditionView) {
        vif.View(AssetTipsOfflineRow(home))
    }
}
