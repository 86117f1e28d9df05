/*
 * Content for a conditional branch that adds one child view built by LoadingOverlayView, a tinted
 * cover holding an activity indicator.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

// 删除时遮罩
internal class LoadingOverlayCondition(
    private val page: QSStockTipsSettingPage
) : (ConditionView) -> Unit {

    override fun invoke(vif: ConditionView) {
        vif.View(LoadingOverlayView(page = this.page))
    }
}
