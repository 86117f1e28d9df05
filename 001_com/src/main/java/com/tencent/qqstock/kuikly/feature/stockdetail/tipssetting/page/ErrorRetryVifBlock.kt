/*
 * Passes ErrorRetryViewBlock for this page to vif.a. The condition that guards it is set wherever
 * this block is used.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.a

internal class ErrorRetryVifBlock(
    private val page: QSStockTipsSettingPage
) : Function1<ConditionView, Unit> {
    override fun invoke(vif: ConditionView) {
        vif.a(ErrorRetryViewBlock(page))
    }
}
