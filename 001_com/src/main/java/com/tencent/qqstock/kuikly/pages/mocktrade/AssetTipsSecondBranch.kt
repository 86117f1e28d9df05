/*
 * Body of the second vif branch in AssetTipsContent: a single div that AssetTipsAgreementContainer
 * fills.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class AssetTipsSecondBranch(private val home: MockTradeHome) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.View(AssetTipsAgreementContainer(home))
    }
}
