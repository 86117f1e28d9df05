/*
 * Fills the tips area with padding and then two independent vif children, an offline branch and
 * the agreement branch, and each shows only while its own condition holds.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView

internal class AssetTipsContent(private val home: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(AssetTipsPadding(home))
        view.vif(AssetTipsOfflineCondition(home), AssetTipsOfflineIf(home))
        view.vif(AssetTipsButtonCondition(home), AssetTipsSecondBranch(home))
    }
}
